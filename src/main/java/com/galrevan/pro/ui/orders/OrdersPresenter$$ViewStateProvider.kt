/*
 * Gives Moxy a new OrdersView$$State each time the orders presenter asks for its view state.
 */
package com.galrevan.pro.ui.orders

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrdersView$$State`()
    }
}
