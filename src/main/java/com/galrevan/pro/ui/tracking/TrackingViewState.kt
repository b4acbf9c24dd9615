/*
 * Implements TrackingView by wrapping each call in a one-execution command that is queued before
 * delivery. Attached views receive the call directly, and the command is then dropped. With no
 * view attached, the method returns before afterApply, so the command waits in the queue and its
 * apply runs on the next attached view.
 */
package com.galrevan.pro.ui.tracking

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `TrackingView$$State` : MvpViewState<TrackingView>(), TrackingView {
    override fun initVars(
        profile: Profile,
        order: Order?,
        tariff: Tariff?
    ) {
        val command = InitVarsCommand(profile, order, tariff)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.initVars(profile, order, tariff)
        }

        // Runs once after every attached view has been called, not once per view.
        viewCommands.afterApply(command)
    }
    /**
     * Keeps the arguments, including a null order or tariff, so a deferred apply passes them
     * unchanged.
     */
    inner class InitVarsCommand(
        val profile: Profile,
        val order: Order?,
        val tariff: Tariff?
    ) : ViewCommand<TrackingView>(
        "initVars",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingView) {
            view.initVars(profile, order, tariff)
        }
    }


    override fun showScreenState(screenState: ScreenState, withShowBottomControls: Boolean) {
        val command = ShowScreenStateCommand(screenState, withShowBottomControls)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showScreenState(screenState, withShowBottomControls)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Stores the flag with the screen state so a delayed delivery keeps both together.
     */
    inner class ShowScreenStateCommand(
        val screenState: ScreenState,
        val withShowBottomControls: Boolean
    ) : ViewCommand<TrackingView>(
        "showScreenState",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingView) {
            view.showScreenState(screenState, withShowBottomControls)
        }
    }



}
