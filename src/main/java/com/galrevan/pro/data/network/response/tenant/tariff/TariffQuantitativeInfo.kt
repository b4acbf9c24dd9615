/*
 * Gson model for a tariff's per-unit pricing text. unit_price arrives as a String, not a number.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

class TariffQuantitativeInfo(
    @SerializedName("unit_name")
    val unitName: String? = null,
    val title: String? = null,
    @SerializedName("unit_price")
    val unitPrice: String? = null
)
