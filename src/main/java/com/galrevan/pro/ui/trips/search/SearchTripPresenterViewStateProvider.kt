/*
 * Gives Moxy a new SearchTripView$$State whenever it asks for the presenter's view state.
 */
package com.galrevan.pro.ui.trips.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchTripPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchTripView$$State`()
    }

}
