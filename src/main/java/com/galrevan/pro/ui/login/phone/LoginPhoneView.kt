/*
 * Declares the screen calls the phone login presenter makes; every one is marked one-execution, so
 * each is delivered once and not replayed on reattach.
 */
package com.galrevan.pro.ui.login.phone

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface LoginPhoneView : MvpView {

    @OneExecution
    fun showProfile(profile: Profile)
    @OneExecution
    fun init(profile: Profile)
    @OneExecution
    fun updatePhoneValues()
    @OneExecution
    fun onAccept(action: Int)
    @OneExecution
    fun showScreenState(screenState: ScreenState)

}
