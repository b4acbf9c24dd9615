package com.galrevan.pro.util.polygon

/** A vertex or a tested point of a [Polygon]. */
data class Point(val lat: Double, val lon: Double)

/**
 * A closed polygon; [contains] casts a ray from the point and counts the edges it crosses.
 */
class Polygon private constructor(private val vertices: List<Point>) {

    fun contains(point: Point): Boolean {
        var inside = false
        var j = vertices.size - 1
        for (i in vertices.indices) {
            val a = vertices[i]
            val b = vertices[j]
            if ((a.lat > point.lat) != (b.lat > point.lat) &&
                    point.lon < (b.lon - a.lon) * (point.lat - a.lat) / (b.lat - a.lat) + a.lon) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    class Builder {
        private val vertices = ArrayList<Point>()

        fun addVertex(point: Point): Builder {
            vertices.add(point)
            return this
        }

        /** Needs at least three vertices. */
        fun build(): Polygon {
            if (vertices.size < 3) throw IllegalStateException("A polygon needs at least 3 vertices")
            return Polygon(vertices.toList())
        }
    }
}
