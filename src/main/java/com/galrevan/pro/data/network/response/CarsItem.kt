/*
 * Describes one car entry parsed by Gson, each property bound to the snake_case JSON key in its
 * SerializedName; every property is nullable and stays null when its key is absent.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Coordinates and degree arrive as text and the free flag as an Int, so callers convert them
 * before use.
 */
data class CarsItem(
    @SerializedName("car_lon")
    var carLon: String? = null,
    @SerializedName("car_is_free")
    var carIsFree: Int? = null,
    @SerializedName("driver_callsign")
    var driverCallsign: String? = null,
    @SerializedName("distance")
    var distance: Int? = null,
    @SerializedName("car_lat")
    var carLat: String? = null,
    @SerializedName("car_number")
    var carNumber: String? = null,
    @SerializedName("degree")
    var degree: String? = null,
    @SerializedName("payment")
    var payment: String? = null,
    @SerializedName("car_class")
    var carClass: String? = null,
    @SerializedName("car_info")
    var carInfo: String? = null,
    @SerializedName("car_id")
    var carId: String? = null

)
