/*
 * Declares the promo-code dialog's screen commands. The annotations set replay: the latest profile
 * and screen state persist, and an existing promo shows once.
 */
package com.galrevan.pro.ui.dialog.promocode

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PromoCodeView: MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun showExcitingPromo(promo: String)
}
