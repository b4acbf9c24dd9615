/*
 * Stands between the presenter and any attached trip-info views, turning each call into a command
 * object. Each method hands its command to the command queue before delivery. When no view is
 * attached it returns early, so the command stays queued; otherwise it calls every attached view
 * directly and then lets the queue drop the command. The inner command classes carry the call's
 * arguments and replay them through apply when the queue later delivers them to a view that
 * attaches.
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

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so the presenter talks to this object as if it were the
 * view.
 */
class `TripInfoView$$State` : MvpViewState<TripInfoView>(), TripInfoView {

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        // The command is queued first so that it is not lost if no view is present at this moment.
        viewCommands.beforeApply(command)

        // With no view attached, the command remains in the queue under its one-execution strategy
        // and is applied once a view attaches.
        if (hasNotView()) {
            return
        }

        // Several views can be attached, and each receives the same arguments.
        views.forEach { view ->
            view.initVars(profile)
        }

        // Under the one-execution strategy this removes the command again, so a view that attaches
        // later does not see it a second time.
        viewCommands.afterApply(command)
    }

    override fun showTripInfo(trip: Trip) {
        val command = ShowTripInfoCommand(trip)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showTripInfo(trip)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The same queue-then-deliver pattern applies here, and a null client is passed through
     * unchanged.
     */
    override fun showTripClient(client: ClientInfo?) {
        val command = ShowTripClientCommand(client)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showTripClient(client)
        }

        viewCommands.afterApply(command)
    }

    override fun showTripOptions(optionList: List<TripOptionsItem>) {
        val command = ShowTripOptionsCommand(optionList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showTripOptions(optionList)
        }

        viewCommands.afterApply(command)
    }

    override fun showWorker(worker: Worker?, statusId: String) {
        val command = ShowWorkerCommand(worker, statusId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showWorker(worker, statusId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * All five arguments are captured in the command, so a late view gets the segment list,
     * addresses and start and end point ids together.
     */
    override fun showSegmentList(trip: Trip, segmentList: List<Segment>?, addressList: List<TripPoint>, startPointId: String
                                 , endPointId: String) {
        val command = ShowSegmentListCommand(trip, segmentList, addressList, startPointId, endPointId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showSegmentList(trip, segmentList, addressList, startPointId, endPointId)
        }

        viewCommands.afterApply(command)
    }


    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the screen state until delivery; the tag string and strategy class tell the queue how
     * to handle this command.
     */
    inner class ShowScreenStateCommand internal constructor(
        val screenState: ScreenState
    ) : ViewCommand<TripInfoView>("showScreenState", OneExecutionStateStrategy::class.java) {

        /**
         * Called by the queue when a waiting command is delivered to a newly attached view.
         */
        override fun apply(view: TripInfoView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowSegmentListCommand internal constructor(
        val trip: Trip,
        val segmentList: List<Segment>?,
        val addressList: List<TripPoint>,
        val startPointId: String,
        val endPointId: String
    ) : ViewCommand<TripInfoView>("showSegmentList", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.showSegmentList(trip, segmentList, addressList, startPointId, endPointId)
        }
    }

    /**
     * Keeps the worker and the status id together so they are applied in one call.
     */
    inner class ShowWorkerCommand internal constructor(
        val worker: Worker?,
        val statusId: String
    ) : ViewCommand<TripInfoView>("showWorker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.showWorker(worker, statusId)
        }
    }

    inner class ShowTripOptionsCommand internal constructor(
        val options: List<TripOptionsItem>
    ) : ViewCommand<TripInfoView>("showTripOptions", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.showTripOptions(options)
        }
    }

    inner class ShowTripClientCommand internal constructor(
        val clientInfo: ClientInfo?
    ) : ViewCommand<TripInfoView>("showTripClient", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.showTripClient(clientInfo)
        }
    }

    inner class ShowTripInfoCommand internal constructor(
        val trip: Trip
    ) : ViewCommand<TripInfoView>("showTripInfo", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.showTripInfo(trip)
        }
    }

    inner class InitVarsCommand internal constructor(
        val profile: Profile
    ) : ViewCommand<TripInfoView>("initVars", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TripInfoView) {
            view.initVars(profile)
        }
    }
}
