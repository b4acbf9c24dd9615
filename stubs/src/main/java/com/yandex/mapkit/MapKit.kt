// Stand-in for Yandex MapKit (not served by any registry): factory, MapKit, Animation and screen types the app calls; draws nothing.
package com.yandex.mapkit

import android.content.Context
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    private var key: String? = null
    private var instance: MapKit? = null

    /** Must come before [initialize]. */
    @JvmStatic
    fun setApiKey(apiKey: String) {
        key = apiKey
    }

    @JvmStatic
    fun initialize(context: Context) {
        if (instance == null) {
            instance = MapKit(context.applicationContext, checkNotNull(key) { "MapKitFactory.setApiKey() must be called before initialize()" })
        }
    }

    @JvmStatic
    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize() must be called before getInstance()" }
}

class MapKit internal constructor(val context: Context, val apiKey: String) {
    /** True between onStart() and onStop(). */
    var isStarted = false
        private set

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer(mapWindow)

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}

/** A camera move animation; [duration] is in seconds. */
class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}

class ScreenPoint(val x: Float, val y: Float)

class ScreenRect(val topLeft: ScreenPoint, val bottomRight: ScreenPoint)
