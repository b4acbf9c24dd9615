package com.galrevan.pro.ui.own_addresses.address_edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `AddressEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new state holding no commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressEditView$$State`()
    }
}
