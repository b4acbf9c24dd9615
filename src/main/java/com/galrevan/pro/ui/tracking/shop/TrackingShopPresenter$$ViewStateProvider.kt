/*
 * Supplies the presenter's view state as a new `TrackingShopView$$State` on each call.
 */
package com.galrevan.pro.ui.tracking.shop

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackingShopPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrackingShopView$$State`()
    }
}
