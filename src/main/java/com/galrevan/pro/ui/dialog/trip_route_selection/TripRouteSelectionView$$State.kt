/*
 * Each showProfile call is queued as a command and forwarded to every attached
 * TripRouteSelectionView. The add-to-end-single strategy drops any earlier profile command, so a
 * view that attaches later receives only the newest profile.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection

import com.galrevan.pro.data.model.Profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TripRouteSelectionView$$State` : MvpViewState<TripRouteSelectionView>(), TripRouteSelectionView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // If no view is attached, the call ends here, and the queued command waits for the next
        // attach.
        if (hasNotView()) return
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<TripRouteSelectionView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TripRouteSelectionView) {
            view.showProfile(profile)
        }
    }

}
