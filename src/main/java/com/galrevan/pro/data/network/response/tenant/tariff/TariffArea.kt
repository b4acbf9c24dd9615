/*
 * Area pricing for a tariff: two minimum prices and a further rate with its unit and an extra
 * amount, all kept as nullable strings for the caller to parse.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

class TariffArea(
    @SerializedName("second_min_price")
    val secondMinPrice: String? = null,
    @SerializedName("min_price")
    val minPrice: String? = null,
    @SerializedName("further_rates")
    val furtherRates: String? = null,
    @SerializedName("further_rates_unit")
    val furtherRatesUnit: String? = null,
    @SerializedName("further_rates_additional")
    val furtherRatesAdditional: String? = null
)
