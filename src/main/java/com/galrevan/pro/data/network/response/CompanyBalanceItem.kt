/*
 * Holds one company's balance. value stays the server's text, and a missing name or value stays
 * empty.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class CompanyBalanceItem(
    @SerializedName("company_id") val companyId: String? = null,
    @SerializedName("company_name") val companyName: String = "",
    @SerializedName("value") val value: String = ""
)
