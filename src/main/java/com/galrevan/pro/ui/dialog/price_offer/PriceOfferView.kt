/*
 * Lists the calls the price-offer presenter makes on its dialog. Under the add-to-end-single
 * strategy, only the latest call of each kind is kept and replayed.
 */
package com.galrevan.pro.ui.dialog.price_offer

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface PriceOfferView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun init(profile: Profile)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
