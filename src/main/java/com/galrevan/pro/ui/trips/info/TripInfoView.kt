/*
 * Declares what a presenter can push to a trip-details screen: the user profile, loading state,
 * trip data, client, options, assigned worker and route segments.
 */
package com.galrevan.pro.ui.trips.info

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.response.trip.ClientInfo
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.network.response.trip.Worker
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface TripInfoView : MvpView {

    /**
     * Each call uses one-time execution, so a command waiting for an absent view is delivered once
     * when a view attaches and is not replayed afterwards.
     */
    @OneExecution
    fun initVars(profile: Profile)

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun showTripInfo(trip: Trip)

    @OneExecution
    fun showTripClient(clientInfo: ClientInfo?)

    @OneExecution
    fun showTripOptions(options: List<TripOptionsItem>)

    @OneExecution
    fun showWorker(worker: Worker?, statusId: String)

    @OneExecution
    fun showSegmentList(trip: Trip, segmentList: List<Segment>?, addressList: List<TripPoint>, startPointId: String,
                        endPointId: String)
}
