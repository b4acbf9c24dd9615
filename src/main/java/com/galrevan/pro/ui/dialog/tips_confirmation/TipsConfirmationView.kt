/*
 * Contract for a view that shows a profile; only the latest call is kept for replay.
 */
package com.galrevan.pro.ui.dialog.tips_confirmation

import com.galrevan.pro.data.model.Profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface TipsConfirmationView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

}
