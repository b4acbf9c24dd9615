/*
 * Buffers calls made on SearchTripView so they reach attached views now and can be replayed to
 * views attached later. Each method wraps its arguments in a ViewCommand and records it in
 * viewCommands before touching any view. It then forwards the call to every attached view and
 * finally marks the command applied. All commands use AddToEndSingleStrategy, so the queue keeps
 * only the newest command for each method name.
 */
package com.galrevan.pro.ui.trips.search

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SearchTripView$$State`: MvpViewState<SearchTripView>(), SearchTripView {

    override fun initVars(profile: Profile?, cityName: String?) {
        val command = InitVarsCommand(profile, cityName)
        // Recording comes before the view check so that a call made while no view is attached is
        // still kept for replay.
        viewCommands.beforeApply(command)
        // With no view attached the method returns here and afterApply is skipped, leaving the
        // command queued.
        if (hasNotView()) return
        for (view in views) {
            view.initVars(profile, cityName)
        }
        viewCommands.afterApply(command)
    }

    override fun showProfile(profile: Profile?) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProfile(profile)
        }
        viewCommands.afterApply(command)
    }

    override fun showTripList(tripList: List<Trip>?) {
        val command = ShowTripListCommand(tripList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTripList(tripList)
        }
        viewCommands.afterApply(command)
    }

    override fun showTrip(tripId: String?, tripNumber: String?, title: String?, isReserved: Boolean) {
        val command = ShowTripCommand(tripId, tripNumber, title, isReserved)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTrip(tripId, tripNumber, title, isReserved)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState?) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command class holds the arguments of one call, and apply re-invokes the same method on
     * a view during replay; the tag string equals the method name, which is how the strategy finds
     * earlier commands of the same kind.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState?) :
        ViewCommand<SearchTripView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchTripView) = view.showScreenState(screenState)
    }

    /**
     * isReserved is a non-null Boolean, unlike the other arguments, so a replayed call always
     * passes a definite value.
     */
    inner class ShowTripCommand(val tripId: String?, val tripNumber: String?, val title: String?,
                                val isReserved: Boolean) :
        ViewCommand<SearchTripView>("showTrip", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchTripView) = view.showTrip(tripId, tripNumber, title, isReserved)
    }

    inner class ShowTripListCommand(val tripList: List<Trip>?) :
        ViewCommand<SearchTripView>("showTripList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchTripView) = view.showTripList(tripList)
    }

    inner class ShowProfileCommand(val profile: Profile?) :
        ViewCommand<SearchTripView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchTripView) = view.showProfile(profile)
    }

    inner class InitVarsCommand(val profile: Profile?, val cityName: String?) :
        ViewCommand<SearchTripView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchTripView) = view.initVars(profile, cityName)
    }

}
