/*
 * Contract through which the presenter passes the loaded profile once.
 */
package com.galrevan.pro.ui.dialog.call

import com.galrevan.pro.data.model.Profile
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface CallView: MvpView {
    @OneExecution
    fun showProfile(profile: Profile)
}
