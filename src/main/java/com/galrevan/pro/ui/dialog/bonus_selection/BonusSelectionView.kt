/*
 * Lists the two display calls the presenter sends to the dialog, each queued under AddToEndSingle.
 */
package com.galrevan.pro.ui.dialog.bonus_selection

import com.galrevan.pro.data.model.Profile
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface BonusSelectionView: MvpView {

    fun showSelectedValue(value : Int)

    fun showProfile(profile : Profile)
}
