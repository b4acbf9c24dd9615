/*
 * Implements SplashView by turning each call into a ViewCommand that is queued through
 * viewCommands before any view sees it. When views are attached, the call goes straight to each
 * attached view, and afterApply then drops the one-execution command. When no view is attached,
 * the method returns early, so the command stays queued; Moxy runs its apply on the next attached
 * view and then discards it. All four commands follow this pattern and share only the inherited
 * queue and view set.
 */
package com.galrevan.pro.ui.splash

import com.galrevan.pro.data.network.response.tenant.FirstScreenConfiguration
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SplashView$$State`: MvpViewState<SplashView>(), SplashView {

    override fun initVars() {
        val command = InitVarsCommand()
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command queued: two isDataLoaded() calls with no
        // view queue two commands, and the next attach runs both once.
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.initVars()
        }

        viewCommands.afterApply(command)
    }

    inner class InitVarsCommand : ViewCommand<SplashView>(
        "initVars",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: SplashView) {
            view.initVars()
        }
    }




    override fun showScreenConfiguration(config: FirstScreenConfiguration) {
        val command = ShowScreenConfigurationCommand(config)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showScreenConfiguration(config)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds config so the deferred apply passes the same object the caller gave.
     */
    inner class ShowScreenConfigurationCommand(
        val config: FirstScreenConfiguration
    ) : ViewCommand<SplashView>(
        "showScreenConfiguration",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: SplashView) {
            view.showScreenConfiguration(config)
        }
    }




    override fun isDataLoaded() {
        val command = IsDataLoadedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.isDataLoaded()
        }

        viewCommands.afterApply(command)
    }

    inner class IsDataLoadedCommand : ViewCommand<SplashView>(
        "isDataLoaded",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: SplashView) {
            view.isDataLoaded()
        }
    }


    override fun onOldVersionException() {
        val command = OnOldVersionExceptionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.onOldVersionException()
        }

        viewCommands.afterApply(command)
    }

    inner class OnOldVersionExceptionCommand : ViewCommand<SplashView>(
        "onOldVersionException",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: SplashView) {
            view.onOldVersionException()
        }
    }
}
