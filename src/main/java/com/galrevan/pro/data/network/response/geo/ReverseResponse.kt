/*
 * Gson shape of the reverse geocoding reply: a list of results, each holding an address, a type
 * and a distance.
 */
package com.galrevan.pro.data.network.response.geo

import com.galrevan.pro.data.network.response.base.BaseGeoResponse
import com.google.gson.annotations.SerializedName

class ReverseResponse : BaseGeoResponse() {
    /**
     * A reply without a results key leaves the empty default.
     */
    @SerializedName("results")
    var results: List<ReverseItem> = emptyList()
}

data class ReverseItem(
    @SerializedName("address") val address: ReverseAddress? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("distance") val distance: Double? = null
)

/**
 * Coordinates arrive as numbers here, unlike in TripPointItem. Every field may be null, so readers
 * check each one before use.
 */
data class ReverseAddress(
    @SerializedName("label") val label: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("house") val house: String? = null,
    @SerializedName("housing") val housing: String? = null,
    @SerializedName("porch") val porch: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null
)
