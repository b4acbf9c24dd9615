/*
 * Declares the two commands the review dialog receives; each keeps only its latest call for
 * replay.
 */
package com.galrevan.pro.ui.dialog.review

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface ReviewView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)

}
