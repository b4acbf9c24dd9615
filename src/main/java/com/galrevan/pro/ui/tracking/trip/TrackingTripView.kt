/*
 * Declares what a presenter can tell the trip tracking screen to do. Every method is marked
 * one-execution, so a queued call reaches an attached view once and is not replayed when the view
 * is recreated.
 */
package com.galrevan.pro.ui.tracking.trip

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.RouteLinePoint
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.response.trip.ClientInfo
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.network.response.trip.Worker
import com.galrevan.pro.data.state.ScreenState
import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface TrackingTripView: MvpView {
@OneExecution
    fun showTripInfo(trip: Trip, clientInfo: ClientInfo, tariffName: String, optionList: List<TripOptionsItem>)
@OneExecution
    fun showAddressList(addressList: List<TripPoint>, pointList: List<Address>, startPointId: String, endPointId: String)
/**
 * The pair carries route line points together with plain map coordinates, and they are delivered
 * in one call.
 */
@OneExecution
    fun showRouteLine(route: Pair<List<RouteLinePoint>, List<LatLng>>)
/**
 * The worker is nullable, so implementations must handle a call that carries no worker.
 */
@OneExecution
    fun showWorker(worker: Worker?)
@OneExecution
    fun showScreenState(screenState: ScreenState)
@OneExecution
    fun initVars(profile: Profile, city: City)
}
