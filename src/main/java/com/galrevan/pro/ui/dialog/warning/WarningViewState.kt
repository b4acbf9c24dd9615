/*
 * Records each WarningView call as a command so Moxy can replay it to views that attach later, and
 * also forwards the call at once to every attached view. Each method wraps its arguments in a
 * ViewCommand tagged with AddToEndSingleStrategy, registers it through viewCommands.beforeApply,
 * applies it to the views and then calls afterApply. Under that strategy the queue keeps only the
 * latest command of each name.
 */
package com.galrevan.pro.ui.dialog.warning

import com.galrevan.pro.data.model.Profile
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `WarningView$$State` : MvpViewState<WarningView>(), WarningView {
    /**
     * Show warning command
     * @property success Type of warning
     * @property title Warning title
     * @property subTitle Warning description
     */
    inner class ShowWarningCommand(val success: Boolean, val title: String, val subTitle: String) : ViewCommand<WarningView>("showWarning", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarningView) {
            view.showWarning(success, title, subTitle)
        }
    }

    override fun showWarning(success: Boolean, title: String, subTitle: String) {
        val command = ShowWarningCommand(success, title, subTitle)
        viewCommands.beforeApply(command)
        // Returning here still leaves the command queued by beforeApply, so a view that attaches
        // later receives it through apply.
        if (hasNotView()) return
        views.forEach {
            it.showWarning(success, title, subTitle)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show profile command
     * @property profile Profile to show
     */
    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<WarningView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarningView) {
            view.showProfile(profile)
        }
    }

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showProfile(profile)
        }
        viewCommands.afterApply(command)
    }

}
