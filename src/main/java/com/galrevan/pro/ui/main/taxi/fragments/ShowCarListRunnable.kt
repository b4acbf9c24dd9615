/*
 * A Runnable that, when run, passes the car list, cast to the controller's element type, to the
 * map controller's showFreeCars.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.ui.other.maps.MapContoller

/**
 * Shows the free cars on the map.
 */
internal class ShowCarListRunnable internal constructor(private val mapContoller: MapContoller, private val fragment: MainFragment, private val carList: List<*>?) : Runnable {

    override fun run() {
        mapContoller.showFreeCars(carList as List<Nothing>)
    }
}
