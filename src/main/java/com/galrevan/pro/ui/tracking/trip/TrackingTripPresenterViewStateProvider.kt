/*
 * Gives Moxy a new TrackingTripView$$State each time it asks for this presenter's view state.
 */
package com.galrevan.pro.ui.tracking.trip

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingTripPresenter$$ViewStateProvider`: ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrackingTripView$$State`()
    }

}
