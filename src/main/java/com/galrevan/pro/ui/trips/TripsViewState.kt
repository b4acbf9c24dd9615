/*
 * Records each TripsView call as a command before forwarding it to attached views, in the same
 * queue, check, call, report order as the tracking view state.
 */
package com.galrevan.pro.ui.trips

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TripsView$$State` : MvpViewState<TripsView>(), TripsView {
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        // Under add-to-end-single, queueing replaces any earlier screen state command, so a later
        // attach replays only the newest state.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initVars(profile)
        }
        // afterApply leaves the command queued under this strategy, which is why the profile
        // reaches views that attach later.
        viewCommands.afterApply(command)
    }

    inner class InitVarsCommand(
        val profile: Profile
    ) : ViewCommand<TripsView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TripsView) {
            view.initVars(profile)
        }
    }

    inner class ShowScreenStateCommand(
        val screenState: ScreenState
    ) : ViewCommand<TripsView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TripsView) {
            view.showScreenState(screenState)
        }
    }

}
