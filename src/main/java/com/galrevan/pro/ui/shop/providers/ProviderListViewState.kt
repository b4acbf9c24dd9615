/*
 * Sits between the presenter and the attached provider views. Each view call becomes a command
 * object and is recorded in the command queue. It is then forwarded to every attached view, or
 * kept until a view attaches. All four methods follow the same steps, and every command uses the
 * one-execution strategy, so it is dropped once it has been applied.
 */
package com.galrevan.pro.ui.shop.providers

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.state.ScreenState

import kotlin.Pair

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ProviderListView$$State` : MvpViewState<ProviderListView>(), ProviderListView {
    override fun initVars(profile: Profile, order: Order) {
        val command = InitVarsCommand(profile, order)
        // beforeApply records the command under its strategy before any view sees it.
        viewCommands.beforeApply(command)
        // With no view attached, the command stays recorded and is replayed later through its
        // apply method when a view attaches.
        if (hasNotView()) return

        for (i in views) {
            i.initVars(profile, order)
        }
        // afterApply runs only after all views have been called; with the one-execution strategy
        // this removes the command from the queue.
        viewCommands.afterApply(command)
    }

    override fun showSpecializationList(specializationList: List<Specialization>) {
        val command = ShowSpecializationListCommand(specializationList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (i in views) {
            i.showSpecializationList(specializationList)
        }
        viewCommands.afterApply(command)
    }

    override fun showProviderList(providerList: List<Pair<Provider, ProviderAddress?>>) {
        val command = ShowProviderListCommand(providerList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (i in views) {
            i.showProviderList(providerList)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (i in views) {
            i.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command captures the arguments of one call. The string names the command and the class
     * selects the strategy the queue applies.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<ProviderListView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProviderListView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowProviderListCommand(val providerList: List<Pair<Provider, ProviderAddress?>>) :
        ViewCommand<ProviderListView>("showProviderList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProviderListView) {
            view.showProviderList(providerList)
        }
    }

    inner class ShowSpecializationListCommand(val specializationList: List<Specialization>) :
        ViewCommand<ProviderListView>("showSpecializationList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProviderListView) {
            view.showSpecializationList(specializationList)
        }
    }

    inner class InitVarsCommand(val profile: Profile, val order: Order) :
        ViewCommand<ProviderListView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProviderListView) {
            view.initVars(profile, order)
        }
    }
}
