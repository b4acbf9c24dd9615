/*
 * Gives the map presenter a new MapView$$State to record the commands sent to its view.
 */
package com.galrevan.pro.ui.map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MapView$$State`()
}
