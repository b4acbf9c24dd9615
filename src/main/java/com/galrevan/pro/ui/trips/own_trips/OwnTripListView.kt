/*
 * Declares the commands the presenter sends to the screen; each is marked AddToEndSingle, so only
 * the latest call of each kind is kept and replayed to a reattached view.
 */
package com.galrevan.pro.ui.trips.own_trips

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface OwnTripListView : MvpView {
    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showTripList(tripCurrentList: List<Trip>, tripFinishedList: List<Trip>)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
