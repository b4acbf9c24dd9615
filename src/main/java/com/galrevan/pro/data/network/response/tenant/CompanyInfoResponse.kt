/*
 * Wraps a company info reply, and result stays null when the JSON has no result object.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CompanyInfoResponse : BaseResponse() {
    @SerializedName("result")
    var result: CompanyInfoResult? = null
}
