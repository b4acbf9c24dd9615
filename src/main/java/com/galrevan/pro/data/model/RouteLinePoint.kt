/*
 * Route point with optional coordinates and position, null by default, which only toString reads.
 */
package com.galrevan.pro.data.model

class RouteLinePoint(
    private val lat: Double? = null,
    private val lon: Double? = null,
    private val position: Int? = null
    ) {

    override fun toString(): String {
        return "RouteLinePoint(lat=$lat, lon=$lon, position=$position)"
    }
}
