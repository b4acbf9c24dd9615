/*
 * Gson models of the trips list reply. Its result is a list of TripInfoItem that defaults to
 * empty, and the file also holds the route point, worker and worker position types.
 */
package com.galrevan.pro.data.network.response.trip

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class TripsListResponse : BaseResponse() {
    @SerializedName("result") var result: List<TripInfoItem> = emptyList()
}

/**
 * pointId and tripId default to empty strings, and every other field may be null. Coordinates and
 * times are text, so callers parse them.
 */
data class TripPointItem(
    @SerializedName("point_id") val pointId: String = "",
    @SerializedName("trip_id") val tripId: String = "",
    @SerializedName("label") val label: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("city_id") val cityId: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("house") val house: String? = null,
    @SerializedName("housing") val housing: String? = null,
    @SerializedName("porch") val porch: String? = null,
    @SerializedName("apt") val apt: String? = null,
    @SerializedName("lat") val lat: String? = null,
    @SerializedName("lon") val lon: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("arrival_time") val arrivalTime: String? = null,
    @SerializedName("departure_time") val departureTime: String? = null
)

/**
 * average_rating is text, not a number, and geo stays null when absent.
 */
data class Worker(
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("average_rating") val averageRating: String? = null,
    @SerializedName("geo") val geo: WorkerGeo? = null
)

/**
 * degree is text too; nothing here converts it.
 */
data class WorkerGeo(
    @SerializedName("lat") val lat: String? = null,
    @SerializedName("lon") val lon: String? = null,
    @SerializedName("degree") val degree: String? = null
)
