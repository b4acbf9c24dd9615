/*
 * Gson model for one trip summary, nesting the car, route points and client details. With every
 * parameter defaulted, missing keys keep these values: absent points gives an empty list, absent
 * occupied_seats gives 0.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

data class TripInfoItem(

    @SerializedName("trip_id") val tripId: String = "",

    @SerializedName("trip_number") val tripNumber: String = "",
    @SerializedName("departure_time") val departureTime: Long = 0,
    @SerializedName("total_count_of_seats") val totalCountOfSeats: String = "",
    @SerializedName("status_id") val statusId: String = "",

    @SerializedName("car")
    val car: TripCarResponse? = null,

    @SerializedName(value = "points")
    val points: List<TripPointItem> = emptyList(),

    @SerializedName("occupied_seats")
    val occupiedSeats: Int = 0,

    @SerializedName("client_info")
    val clientInfo: TripClientInfo? = null,

    )
