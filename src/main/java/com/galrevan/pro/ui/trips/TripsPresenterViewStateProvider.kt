/*
 * Supplies a fresh view state for the trips presenter, which queues the commands sent to
 * TripsView.
 */
package com.galrevan.pro.ui.trips

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TripsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TripsView$$State`()

}
