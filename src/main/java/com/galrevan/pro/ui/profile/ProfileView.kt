/*
 * Declares the calls a Moxy presenter makes on the profile screen. Every call is marked for one
 * execution, so it is delivered to the view once and is not replayed after that.
 */
package com.galrevan.pro.ui.profile

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ProfileView : MvpView {

    @OneExecution
    fun showProfile(profile: Profile)

    @OneExecution
    fun showNetworkErrorDialog(listener: RequestStatusListener)

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun logoutDoneEvent()
}
