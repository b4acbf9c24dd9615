/*
 * A Runnable that, when run, gives only the second element of the route pair, cast to a list, to
 * showRoute.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.ui.other.maps.MapContoller

/**
 * Draw a route on a map.
 */
internal class ShowRouteLineRunnable internal constructor(private val mapContoller: MapContoller, private val fragment: MainFragment, private val route: Pair<*, *>) : Runnable {

    override fun run() {
        mapContoller.showRoute(route.second as List<Nothing>)
    }
}
