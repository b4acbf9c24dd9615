/*
 * Implements SettingsView by turning each call into a command kept in viewCommands and then
 * forwarding it to every attached view, so a view that attaches later has the stored calls
 * replayed. All three methods follow one order: build the command, call beforeApply, stop if no
 * view is attached, call the views, then call afterApply.
 */
package com.galrevan.pro.ui.other.settings

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Стейт Настроек.
 */
class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        // This runs before the attach check, so the command is stored even while no view is
        // attached; the early return then skips only afterApply.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showScreenState(screenState) }
        viewCommands.afterApply(command)
    }

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.initVars(profile) }
        viewCommands.afterApply(command)
    }

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    /**
     * The tag string and AddToEndSingleStrategy decide how each command sits in the queue: a newer
     * command with the same tag replaces the older one.
     */
    inner class InitVarsCommand(val profile: Profile) :
        ViewCommand<SettingsView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.initVars(profile)
        }
    }

    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<SettingsView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showProfile(profile)
        }
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<SettingsView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showScreenState(screenState)
        }
    }

}
