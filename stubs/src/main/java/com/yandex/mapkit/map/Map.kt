// Stand-in for Yandex MapKit (not served by any registry): the map, its camera and listeners as the app calls them; draws nothing.
package com.yandex.mapkit.map

import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

/** The map window of a [MapView]: its map. */
class MapWindow internal constructor(val map: Map)

class Map internal constructor(private val mapView: MapView) {

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isLiteModeEnabled = false
    val mapObjects = MapObjectCollection()
    var cameraPosition = CameraPosition(Point(0.0, 0.0), 1f, 0f, 0f)
        private set

    private val cameraListeners = ArrayList<CameraListener>()
    private val handler = Handler(Looper.getMainLooper())

    fun addCameraListener(listener: CameraListener) {
        if (listener !in cameraListeners) cameraListeners.add(listener)
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners.remove(listener)
    }

    /**
     * Sets the camera at once; when the animation's time has passed on the main thread, the camera
     * listeners get the finished move (reason APPLICATION) and then [callback] gets true. A map
     * view that is stopped or detached by then reports nothing.
     */
    fun move(position: CameraPosition, animation: Animation, callback: CameraCallback?) {
        cameraPosition = position
        handler.postDelayed({
            if (!mapView.isStarted || !mapView.isAttachedToWindow) return@postDelayed
            for (listener in cameraListeners.toList())
                listener.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true)
            callback?.onMoveFinished(true)
        }, (animation.duration * 1000).toLong())
    }

    /**
     * The north-up, untilted position that shows [box] whole in the focus rect (else the whole
     * view), with the Web Mercator scale of 256 px for the world at zoom 0.
     */
    fun cameraPosition(box: BoundingBox): CameraPosition {
        val rect = mapView.focusRect
        val width = rect?.let { it.bottomRight.x - it.topLeft.x } ?: mapView.width.toFloat()
        val height = rect?.let { it.bottomRight.y - it.topLeft.y } ?: mapView.height.toFloat()
        val lonSpan = box.northEast.longitude - box.southWest.longitude
        val ySpan = mercatorY(box.northEast.latitude) - mercatorY(box.southWest.latitude)
        val zoomX = log2(max(width, 1f) * 360.0 / (256.0 * max(lonSpan, 1e-9)))
        val zoomY = log2(max(height, 1f) * 2 * PI / (256.0 * max(ySpan, 1e-9)))
        val target = Point((box.southWest.latitude + box.northEast.latitude) / 2,
                (box.southWest.longitude + box.northEast.longitude) / 2)
        return CameraPosition(target, min(zoomX, zoomY).coerceIn(0.0, MAX_ZOOM).toFloat(), 0f, 0f)
    }

    private fun mercatorY(latitude: Double) = ln(tan(PI / 4 + Math.toRadians(latitude) / 2))

    private companion object {
        const val MAX_ZOOM = 21.0
    }
}
