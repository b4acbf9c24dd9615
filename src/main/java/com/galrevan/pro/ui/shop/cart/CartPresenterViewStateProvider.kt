/*
 * Returns a new CartView$$State on each call, the object that relays CartView commands.
 */
package com.galrevan.pro.ui.shop.cart

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CartPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CartView$$State`()
    }
}
