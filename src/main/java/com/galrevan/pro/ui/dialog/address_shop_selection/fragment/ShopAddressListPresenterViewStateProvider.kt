/*
 * Gives Moxy a new ShopAddressListView$$State each time a view state for this presenter is
 * requested.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection.fragment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShopAddressListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ShopAddressListView$$State`()
    }
}
