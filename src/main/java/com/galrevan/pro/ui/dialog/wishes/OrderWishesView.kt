/*
 * Calls the presenter makes on the wishes dialog; @AddToEndSingle keeps only the latest of each
 * for replay.
 */
package com.galrevan.pro.ui.dialog.wishes

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface OrderWishesView : MvpView {
    @AddToEndSingle
    fun showProfile(profile: Profile)
    @AddToEndSingle
    fun showWishesList(optionList: List<TariffOption>)
}
