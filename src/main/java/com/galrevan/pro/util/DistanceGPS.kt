/*
 * Computes the great-circle distance in kilometres between two latitude/longitude pairs given in
 * degrees. It uses the haversine formula on a sphere of radius 6371 km.
 */
package com.galrevan.pro.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceGPS {
    fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double):Double{
        val radius = 6371
        val latDistance = Math.toRadians(lat2 - lat1)
        val lonDistance = Math.toRadians(lon2 - lon1)
        val a = sin(latDistance / 2) * sin(latDistance / 2) + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                * sin(lonDistance / 2) * sin(lonDistance / 2))
        // c is the central angle in radians; atan2 keeps it stable when a is near 0 or 1.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance: Double = radius * c // kilometers
        return distance
    }

    fun getDistanceRound(lat1: Double, lon1: Double, lat2: Double, lon2: Double):Double{
        val radius = 6371
        val latDistance = Math.toRadians(lat2 - lat1)
        val lonDistance = Math.toRadians(lon2 - lon1)
        val a = sin(latDistance / 2) * sin(latDistance / 2) + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                * sin(lonDistance / 2) * sin(lonDistance / 2))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance: Double = radius * c // kilometers

        // Rounds to one decimal place: for example, 12.347 km becomes 123.47, then 123, then 12.3.
        return distance.times(10.0).roundToInt() / 10.0
    }

}
