// Stand-in for Yandex MapKit (not served by any registry): the geometry types the app calls.
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)

data class BoundingBox(val southWest: Point, val northEast: Point)

class Polyline(val points: List<Point>)

class PolylineBuilder {
    private val points = ArrayList<Point>()

    fun append(point: Point) {
        points.add(point)
    }

    fun build(): Polyline = Polyline(points.toList())
}

object BoundingBoxHelper {
    @JvmStatic
    fun getBounds(point: Point): BoundingBox = BoundingBox(point, point)

    @JvmStatic
    fun getBounds(box: BoundingBox): BoundingBox = box

    /** The smallest box holding both; a null [first] gives [second]. */
    @JvmStatic
    fun getBounds(first: BoundingBox?, second: BoundingBox): BoundingBox =
            if (first == null) second else bounds(listOf(first.southWest, first.northEast, second.southWest, second.northEast))

    @JvmStatic
    fun getBounds(polyline: Polyline): BoundingBox = bounds(polyline.points)

    private fun bounds(points: List<Point>) = BoundingBox(
            Point(points.minOf { it.latitude }, points.minOf { it.longitude }),
            Point(points.maxOf { it.latitude }, points.maxOf { it.longitude }))
}
