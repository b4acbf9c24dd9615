/*
 * Declares what the presenter can show on the code screen; screen state and profile keep their
 * latest value for replay, and onAccept is delivered once.
 */
package com.galrevan.pro.ui.login.code

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface LoginCodeView : MvpView {

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @OneExecution
    fun onAccept(action: Int)
}
