/*
 * Gson model of a trip's passenger and payment details, all nullable with null defaults; passenger
 * is typed Any, so Gson fills it with whatever JSON shape arrives, such as a map or number.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

class TripClientInfo(
    @SerializedName("passenger") val passenger: Any? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("passenger_last_name") val passengerLastName: String? = null,
    @SerializedName("payment") val payment: String? = null,
    @SerializedName("seats") val seats: String? = null,
    @SerializedName("passenger_name") val passengerName: String? = null,
    @SerializedName("passenger_second_name") val passengerSecondName: String? = null,
)
