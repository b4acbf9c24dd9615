/*
 * Callback the trip route sheet implements; only its latest profile call is replayed.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection

import com.galrevan.pro.data.model.Profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface TripRouteSelectionView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)
}
