/*
 * Links an additional option to a tariff and nests the option's details; the price arrives as
 * text.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

/**
 * The price, id and option fields have no SerializedName, so their JSON keys must match the
 * property names.
 */
class AdditionalOptionsItem(
    @SerializedName("tariff_type") val tariffType: String? = null,
    @SerializedName("tariff_id") val tariffId: Int = 0,
    val price: String? = null,
    val id: Int = 0,
    @SerializedName("additional_option_id") val additionalOptionId: Int = 0,
    val option: TariffOptionResponse? = null
)
