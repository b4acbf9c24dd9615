/*
 * Declares the own-addresses screen's view calls. Each is AddToEndSingle, so a reattached view
 * gets only the latest city, address list and screen state.
 */
package com.galrevan.pro.ui.own_addresses

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MyMvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface OwnAddressView : MyMvpView {

    @AddToEndSingle
    fun showCity(city: City)

    @AddToEndSingle
    fun showAddressList(addressList: List<Address>, profile: Profile)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
