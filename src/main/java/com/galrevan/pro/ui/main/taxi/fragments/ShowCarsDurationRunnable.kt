/*
 * A Runnable that, when run, passes the duration list, cast to the controller's element type, to
 * the map controller's showCarsDuration.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.ui.other.maps.MapContoller

/**
 * Passes the cars' durations to the map.
 */
internal class ShowCarsDurationRunnable internal constructor(private val mapContoller: MapContoller, private val fragment: MainFragment, private val durationList: List<*>?) : Runnable {
    override fun run() {
        mapContoller.showCarsDuration(durationList as List<Nothing>)
    }

}
