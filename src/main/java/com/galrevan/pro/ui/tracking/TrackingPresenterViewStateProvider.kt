/*
 * Supplies a new TrackingView$$State, which Moxy uses as the tracking presenter's viewState.
 */
package com.galrevan.pro.ui.tracking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TrackingView$$State`()
}
