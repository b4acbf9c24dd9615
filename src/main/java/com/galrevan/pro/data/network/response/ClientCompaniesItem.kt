/*
 * Carries one company the client belongs to, with its name, logo, and balance value beside its
 * currency id and currency text; every field is a nullable val that defaults to null.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class ClientCompaniesItem(

    @SerializedName("company_id")
    val companyId: String? = null,

    @SerializedName("company_logo")
    val companyLogo: String? = null,

    @SerializedName("company_balance_currency_id")
    val companyBalanceCurrencyId: String? = null,

    @SerializedName("company_name")
    val companyName: String? = null,

    @SerializedName("company_balance_currency")
    val companyBalanceCurrency: String? = null,

    @SerializedName("company_balance_value")
    val companyBalanceValue: Double? = null
)
