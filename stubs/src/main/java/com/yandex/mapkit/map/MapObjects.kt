// Stand-in for Yandex MapKit (not served by any registry): map objects (collections, placemarks, polylines) and icon styles as the app calls them.
package com.yandex.mapkit.map

import android.graphics.PointF
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

/** An object on the map; it stops being valid once removed from its collection. */
open class MapObject {
    var isValid = true
        internal set
}

class MapObjectCollection internal constructor() : MapObject() {
    private val children = ArrayList<MapObject>()

    fun addCollection(): MapObjectCollection = MapObjectCollection().also { children.add(it) }

    fun addPlacemark(point: Point): PlacemarkMapObject = PlacemarkMapObject(point).also { children.add(it) }

    fun addPlacemark(point: Point, view: ViewProvider, style: IconStyle): PlacemarkMapObject =
            addPlacemark(point).apply { setView(view, style) }

    fun addPolyline(polyline: Polyline): PolylineMapObject = PolylineMapObject(polyline).also { children.add(it) }

    fun remove(mapObject: MapObject) {
        if (children.remove(mapObject)) invalidate(mapObject)
    }

    fun clear() {
        children.forEach { invalidate(it) }
        children.clear()
    }

    private fun invalidate(mapObject: MapObject) {
        if (mapObject is MapObjectCollection) mapObject.clear()
        mapObject.isValid = false
    }
}

class PlacemarkMapObject internal constructor(var geometry: Point) : MapObject() {
    /** Degrees clockwise from north; used with [RotationType.ROTATE]. */
    var direction = 0f
    /** What the placemark shows: an image or a view, in [iconStyle]. */
    var image: ImageProvider? = null
        private set
    var viewProvider: ViewProvider? = null
        private set
    var iconStyle = IconStyle()
        private set

    fun setIcon(image: ImageProvider) {
        this.image = image
        viewProvider = null
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        setIcon(image)
        iconStyle = style
    }

    fun setView(view: ViewProvider, style: IconStyle) {
        viewProvider = view
        image = null
        iconStyle = style
    }
}

class PolylineMapObject internal constructor(val geometry: Polyline) : MapObject() {
    var strokeColor = 0
}

class IconStyle {
    var anchor = PointF(0.5f, 0.5f)
    var rotationType = RotationType.NO_ROTATION
    var scale = 1f
}

enum class RotationType { NO_ROTATION, ROTATE }
