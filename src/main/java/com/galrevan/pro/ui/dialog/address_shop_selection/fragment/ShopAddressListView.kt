/*
 * Lists the commands the presenter sends to the address list screen. Each uses AddToEndSingle, so
 * only the latest call of each method is kept and replayed to a view that attaches again.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection.fragment

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface ShopAddressListView : MvpView {

    @AddToEndSingle
    fun init(profile: Profile)

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showAddressList(addressList: List<Address>)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
