/*
 * Declares the one view command, showProfile; the AddToEndSingle strategy keeps only its latest
 * call for replay.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection

import com.galrevan.pro.data.model.Profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface AddressShopSelectionView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

}
