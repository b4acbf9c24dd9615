/*
 * Declares the trips screen contract. Add-to-end-single keeps only the latest call of each method
 * and replays it to a reattached view.
 */
package com.galrevan.pro.ui.trips

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface TripsView: MvpView {
@AddToEndSingle
fun showScreenState(screenState: ScreenState)
@AddToEndSingle
fun initVars(profile: Profile)
}
