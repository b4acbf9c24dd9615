/*
 * Screen contract for the login presenter; each command keeps only its latest call, which is
 * replayed to a reattached view.
 */
package com.galrevan.pro.ui.login

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface LoginView : MvpView {

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)

    @AddToEndSingle
    fun initVars(profile: Profile)

}
