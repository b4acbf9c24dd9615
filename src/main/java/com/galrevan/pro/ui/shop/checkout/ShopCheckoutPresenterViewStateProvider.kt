package com.galrevan.pro.ui.shop.checkout

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its class name
open class `ShopCheckoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call creates a new view state for ShopCheckoutView.
        return `ShopCheckoutView$$State`()
    }
}
