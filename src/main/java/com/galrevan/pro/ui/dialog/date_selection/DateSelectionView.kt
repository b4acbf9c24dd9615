/*
 * Contract by which the presenter passes the profile to the dialog.
 */
package com.galrevan.pro.ui.dialog.date_selection

import com.galrevan.pro.data.model.Profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface DateSelectionView : MvpView {

    /**
     * Only the latest showProfile call is kept for replay.
     */
    @AddToEndSingle
    fun showProfile(profile: Profile)

}
