/*
 * Hands Moxy a new ProviderListView$$State whenever it asks for this presenter's view state.
 */
package com.galrevan.pro.ui.shop.providers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProviderListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProviderListView$$State`()
    }
}
