/*
 * Car assigned to a trip; name and car_id default to empty strings and the other fields to null
 * when their keys are absent.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

class TripCarResponse(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("gos_number")
    val gosNumber: String? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("car_id")
    val carId: String = ""
)
