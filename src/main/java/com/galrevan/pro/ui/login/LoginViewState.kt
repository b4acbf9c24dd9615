/*
 * Sits between a presenter and its attached LoginView instances: each call is wrapped in a
 * command, recorded in viewCommands and delivered to every attached view, so a view that attaches
 * later gets the recorded commands replayed.
 */
package com.galrevan.pro.ui.login

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        // The command is recorded before this check, so a call made with no view attached is still
        // replayed on the next attach.
        if (hasNotView()) {
            return
        }
        for (v in views) {
            v.showScreenState(screenState)
        }
        viewCommands.afterApply(command)

    }

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (v in views) {
            v.initVars(profile)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest initVars command, so a replay delivers just the
     * latest profile.
     */
    inner class InitVarsCommand(val profile: Profile) : ViewCommand<LoginView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.initVars(profile = profile)
        }
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<LoginView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showScreenState(screenState = screenState)
        }
    }
}
