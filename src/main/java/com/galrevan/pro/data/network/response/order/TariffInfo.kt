/*
 * Gson model of tariff details: a tariffType string next to separate data blocks, where city and
 * track have typed models and station and airport stay untyped Any. isDay is an integer, null when
 * absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class TariffInfo(
    @SerializedName("tariffType")
    val tariffType: String? = null,
    @SerializedName("tariffDataCity")
    val tariffDataCity: TariffDataCity? = null,
    @SerializedName("tariffDataStation")
    val tariffDataStation: Any? = null,
    @SerializedName("tariffDataAirport")
    val tariffDataAirport: Any? = null,
    @SerializedName("tariffDataTrack")
    val tariffDataTrack: TariffDataTrack? = null,
    @SerializedName("calculationPoint")
    val calculationPoint: String? = null,
    @SerializedName("isDay")
    val isDay: Int? = null
) {
    /**
     * Replaces the generated data-class toString, so printing or logging this object shows fixed
     * text and none of its field values.
     */
    override fun toString(): String = "TariffInfo(hidden in response class)"
}
