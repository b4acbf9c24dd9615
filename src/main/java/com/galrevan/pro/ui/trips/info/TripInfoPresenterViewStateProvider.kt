/*
 * Supplies the Moxy view state, a new TripInfoView$$State, for TripInfoPresenter.
 */
package com.galrevan.pro.ui.trips.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TripInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TripInfoView$$State`()
    }
}
