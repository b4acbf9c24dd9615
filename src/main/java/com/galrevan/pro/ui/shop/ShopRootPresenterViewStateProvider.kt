/*
 * Gives Moxy a new `ShopRootView$$State` to hold this presenter's view state.
 */
package com.galrevan.pro.ui.shop

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShopRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ShopRootView$$State`()
    }
}
