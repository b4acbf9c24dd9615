/*
 * Reply payload; tripClient stays null when "trip_client" is absent.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

data class AddClientToTripResult(
    @SerializedName("trip_client")
    val tripClient: TripClient? = null
)
