/*
 * Supplies Moxy with a new OwnAddressView$$State whenever it needs this presenter's view state.
 */
package com.galrevan.pro.ui.own_addresses

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OwnAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OwnAddressView$$State`()
    }
}
