// Stand-in for Yandex MapKit (not served by any registry): MapView as a plain FrameLayout that keeps its Map; draws nothing.
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = Map(this)
    val mapWindow = MapWindow(map)

    /** The screen point the camera target sits on, and the part of the view left for the map (see Map.cameraPosition). */
    var focusPoint: ScreenPoint? = null
    var focusRect: ScreenRect? = null

    /** True between onStart() and onStop(). */
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
