/*
 * Implements the trip tracking view contract as a view state that records each call as a command
 * object before forwarding it to every attached view. Each method follows the same order: build
 * the command, hand it to the command queue, stop if no view is attached, call each view, then
 * report the command as applied. Under the one-execution strategy, a command made while no view is
 * attached stays queued and is delivered on the next attach, then dropped after that delivery.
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
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `TrackingTripView$$State` : MvpViewState<TrackingTripView>(), TrackingTripView {
    override fun initVars(
        profile: Profile,
        city: City
    ) {
        val command = InitVarsCommand(profile, city)
        // Queueing must come before the view check; otherwise a call made while the screen is
        // detached would be lost instead of being delivered when a view attaches.
        viewCommands.beforeApply(command)

        // With no attached view the command stays queued and afterApply is not reached.
        if (hasNotView()) return

        // Each attached view receives the call directly rather than through the command's apply.
        for (view in views) {
            view.initVars(profile, city)
        }
        // afterApply lets the one-execution strategy remove the command, so views that attach
        // later do not see it again.
        viewCommands.afterApply(command)
    }

    override fun showTripInfo(
        trip: Trip, clientInfo: ClientInfo, tariffName: String, optionList: List<TripOptionsItem>
    ) {
        val command = ShowTripInfoCommand(trip, clientInfo, tariffName, optionList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTripInfo(trip, clientInfo, tariffName, optionList)
        }
        viewCommands.afterApply(command)
    }

    override fun showAddressList(
        addressList: List<TripPoint>, pointList: List<Address>, startPointId: String, endPointId: String
    ) {
        val command = ShowAddressListCommand(addressList, pointList, startPointId, endPointId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAddressList(addressList, pointList, startPointId, endPointId)
        }
        viewCommands.afterApply(command)
    }

    override fun showRouteLine(
        route: Pair<List<RouteLinePoint>, List<LatLng>>
    ) {
        val command = ShowRouteLineCommand(route)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRouteLine(route)
        }
        viewCommands.afterApply(command)
    }

    override fun showWorker(
        worker: Worker?
    ) {
        // A null worker is queued and forwarded like any other value.
        val command = ShowWorkerCommand(worker)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showWorker(worker)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command holds the call's arguments so the queue can replay them through apply on a view
     * that attaches later. The tag string names the method, and the strategy class decides how
     * long the command stays queued.
     */
    inner class InitVarsCommand(
        val profile: Profile, val city: City
    ) : ViewCommand<TrackingTripView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.initVars(profile, city)
        }
    }

    inner class ShowTripInfoCommand(val trip: Trip, val clientInfo: ClientInfo, val tariffName: String, val optionList: List<TripOptionsItem>) :
        ViewCommand<TrackingTripView>("showTripInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.showTripInfo(trip, clientInfo, tariffName, optionList)
        }
    }

    inner class ShowAddressListCommand(val addressList: List<TripPoint>, val pointList: List<Address>, val startPointId: String, val endPointId: String) :
        ViewCommand<TrackingTripView>("showAddressList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.showAddressList(addressList, pointList, startPointId, endPointId)
        }
    }

    inner class ShowRouteLineCommand(val route: Pair<List<RouteLinePoint>, List<LatLng>>) :
        ViewCommand<TrackingTripView>("showRouteLine", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.showRouteLine(route)
        }
    }

    inner class ShowWorkerCommand(val worker: Worker?) :
        ViewCommand<TrackingTripView>("showWorker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.showWorker(worker)
        }
    }

    /**
     * apply is the only path by which a queued screen state reaches a view that was detached when
     * showScreenState ran.
     */
    inner class ShowScreenStateCommand(
        val screenState: ScreenState
    ) : ViewCommand<TrackingTripView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrackingTripView) {
            view.showScreenState(screenState)
        }
    }
}
