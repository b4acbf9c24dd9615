package com.galrevan.pro.ui.dialog.warning

import com.galrevan.pro.data.model.Profile
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * Both commands use AddToEndSingle, so only the latest call of each is kept and replayed to a
 * reattached view.
 */
interface WarningView : MvpView {
    /**
     * Show user profile
     * @param profile Profile to show
     */
    @AddToEndSingle
    fun showProfile(profile: Profile)

    /**
     * Show warning
     * @param success Type of warning
     * @param title Warning title
     * @param subTitle Warning description
     */
    @AddToEndSingle
    fun showWarning(success: Boolean, title: String, subTitle: String)
}
