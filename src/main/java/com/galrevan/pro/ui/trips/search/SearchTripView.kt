/*
 * Declares the trip-search screen contract a presenter drives; every method carries
 * AddToEndSingle, so Moxy keeps only the latest call of each method and replays it to a reattached
 * view.
 */
package com.galrevan.pro.ui.trips.search

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface SearchTripView : MvpView {

    @AddToEndSingle
    fun initVars(profile: Profile?, cityName: String?)

    @AddToEndSingle
    fun showProfile(profile: Profile?)

    @AddToEndSingle
    fun showTripList(tripList: List<Trip>?)

    @AddToEndSingle
    fun showTrip(tripId: String?, tripNumber: String?, title: String?, isReserved: Boolean)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState?)
}
