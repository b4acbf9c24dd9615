// Stand-in for Yandex MapKit (not served by any registry): the user location layer types the app calls.
package com.yandex.mapkit.user_location

import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.MapWindow

/** The user's own position on a map window. This stand-in has no location source, so it holds its settings only. */
class UserLocationLayer internal constructor(val mapWindow: MapWindow) {
    var isVisible = true
    private var objectListener: UserLocationObjectListener? = null

    fun setObjectListener(listener: UserLocationObjectListener?) {
        objectListener = listener
    }
}

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)
    fun onObjectRemoved(userLocationView: UserLocationView)
    fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent)
}

class UserLocationView
