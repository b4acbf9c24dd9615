/*
 * Finds which city in a fixed list contains a coordinate, checking cities in list order and
 * returning the first match. Each city's polygon JSON is parsed again on every lookup. A city
 * whose polygon array is empty is matched by distance from its centre instead.
 */
package com.galrevan.pro.util

import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.util.polygon.Polygon
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import com.galrevan.pro.util.polygon.Point as PolygonPoint

class DetectCity constructor(private val cities: List<City>) {
    var isLoggingEnabled = false
        private set

    /**
     * Throws if the point's lat or lon is null.
     */
    fun getCity(point: Point): City? = getCity(point.lat!!.toDouble(), point.lon!!.toDouble())

    fun getCity(latLng: LatLng): City? = getCity(latLng.latitude, latLng.longitude)

    /**
     * A city with malformed polygon JSON is logged and skipped, so one bad entry does not stop the
     * search. Null means no city matched.
     */
    fun getCity(lat: Double, lon: Double): City? {
        val point = PolygonPoint(lat, lon)
        cities.forEach {
            try {
                val jsonArray = JSONArray(it.polygon)

                if (jsonArray.length() > 0) {
                    val builder = Polygon.Builder()
                    for (i in 0 until jsonArray.length()) {
                        // Polygon vertices are stored as [lon, lat] pairs
                        val nestedArray = jsonArray.getJSONArray(i)
                        // For example, the pair [37.6, 55.7] becomes latitude 55.7, longitude
                        // 37.6.
                        val polygonPoint = PolygonPoint(nestedArray.getDouble(1), nestedArray.getDouble(0))
                        builder.addVertex(polygonPoint)
                    }
                    if (builder.build().contains(point)) {
                        return it
                    }
                } else {
                    // Without a polygon, match cities whose centre is closer than 40 km
                    if (DistanceGPS.getDistance(it.lat.toDouble(), it.lon.toDouble(), lat, lon) < 40) return it
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * Throws on an empty list, so check isCityListEmpty first.
     */
    fun getFirstCity() = cities[0]

    fun isCityListEmpty() = cities.isEmpty()

    override fun toString(): String = "DetectCity(cities=$cities)"
}
