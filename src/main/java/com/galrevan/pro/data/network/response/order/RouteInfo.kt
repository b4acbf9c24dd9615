/*
 * Gson model of a route: route is a list of number lists, while distance and time stay unparsed
 * strings, and any field may be null.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class RouteInfo(
    @SerializedName("route")
    val route: List<List<Double>>? = null,
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("time")
    val time: String? = null
)
