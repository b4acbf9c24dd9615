/*
 * Supplies the presenter with a fresh OwnTripListView$$State, the object through which its view
 * commands are recorded and forwarded.
 */
package com.galrevan.pro.ui.trips.own_trips

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OwnTripListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OwnTripListView$$State`()
    }
}
