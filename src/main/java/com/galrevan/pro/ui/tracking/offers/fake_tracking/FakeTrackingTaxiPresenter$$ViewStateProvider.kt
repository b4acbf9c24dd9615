/*
 * Supplies Moxy with a new FakeTrackingTaxiView$$State each time the presenter asks for a view
 * state.
 */
package com.galrevan.pro.ui.tracking.offers.fake_tracking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FakeTrackingTaxiPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FakeTrackingTaxiView$$State`()
}
