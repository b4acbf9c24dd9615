/*
 * Lists the calls the presenter makes on the profile edit dialog, each marked to run once per call
 * rather than be replayed on reattach.
 */
package com.galrevan.pro.ui.dialog.profile_edit

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ProfileEditView : MvpView {

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun showProfile(profile: Profile)

    @OneExecution
    fun onUpdateCompleted()

    @OneExecution
    fun showNetworkErrorDialog(listener: RequestStatusListener)
}
