/*
 * Holds one result string, and reading it before Gson sets it throws an exception.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class CompanyInfoResult {
    @SerializedName("result")
    lateinit var result: String
}
