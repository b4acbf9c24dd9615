/*
 * Supplies the state object that queues and replays TripRouteSelectionView commands for this
 * presenter.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TripRouteSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TripRouteSelectionView$$State`()
}
