/*
 * Implements OwnTripListView by turning each call into a command object, recording it in
 * viewCommands and then forwarding it to every attached view. Recording happens before the
 * attached-view check, so a call made while no view is attached is still kept and applied once a
 * view attaches.
 */
package com.galrevan.pro.ui.trips.own_trips

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OwnTripListView$$State` : MvpViewState<OwnTripListView>(), OwnTripListView {
    /**
     * Under the AddToEndSingle strategy, recording a new showProfile command replaces the earlier
     * one, so only the latest profile is replayed.
     */
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProfile(profile)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so apply can repeat the call on a view that attaches later.
     */
    inner class ShowProfileCommand(val profile: Profile) :
            ViewCommand<OwnTripListView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OwnTripListView) {
            view.showProfile(profile)
        }
    }

    override fun showTripList(tripCurrentList: List<Trip>, tripFinishedList: List<Trip>) {
        val command = ShowTripListCommand(tripCurrentList, tripFinishedList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTripList(tripCurrentList, tripFinishedList)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTripListCommand(
            val tripCurrentList: List<Trip>,
            val tripFinishedList: List<Trip>
    ) : ViewCommand<OwnTripListView>("showTripList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OwnTripListView) {
            view.showTripList(tripCurrentList, tripFinishedList)
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        // The command is already recorded by this point, so the early return skips only the live
        // call to views.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
            ViewCommand<OwnTripListView>("showScreenState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OwnTripListView) {
            view.showScreenState(screenState)
        }
    }
}
