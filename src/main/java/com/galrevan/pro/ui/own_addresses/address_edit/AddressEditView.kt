/*
 * Screen contract for editing an address; each method is tagged AddToEndSingle, so only its latest
 * call is replayed to a reattached view.
 */
package com.galrevan.pro.ui.own_addresses.address_edit

import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MyMvpView

import moxy.viewstate.strategy.alias.AddToEndSingle

interface AddressEditView : MyMvpView {
    @AddToEndSingle
    fun showCity(city: City)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)

    @AddToEndSingle
    fun onAddressUpdated()
}
