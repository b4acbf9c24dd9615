/*
 * Supplies a fresh AddressProviderSelectionView state object to the presenter's view binding.
 */
package com.galrevan.pro.ui.dialog.address_provider_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AddressProviderSelectionPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddressProviderSelectionView$$State`()
}
