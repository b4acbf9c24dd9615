package com.galrevan.pro.ui.dialog.address_shop_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `AddressShopSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call returns a new state object, which buffers commands for the presenter's views.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressShopSelectionView$$State`()
    }
}
