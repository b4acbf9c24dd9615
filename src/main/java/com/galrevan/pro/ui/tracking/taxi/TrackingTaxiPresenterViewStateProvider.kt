/*
 * Gives Moxy a new `TrackingTaxiView$$State` as the view state for TrackingTaxiPresenter.
 */
package com.galrevan.pro.ui.tracking.taxi

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingTaxiPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrackingTaxiView$$State`()
    }
}
