/*
 * Implements RejectCausesView as a Moxy view state that turns each call into a ViewCommand and
 * sends it to every attached view. The command's strategy decides how long the view state keeps
 * it: the profile command is dropped after it runs once, and only the latest causes list is kept
 * for replay.
 */
package com.galrevan.pro.ui.dialog.reject_causes

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "$$State" suffix of the view's class name
class `RejectCausesView$$State` : MvpViewState<RejectCausesView>(),
    RejectCausesView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // beforeApply has already stored the command, so when no view is attached it waits in the
        // view state and is applied when a view attaches.
        if (hasNotView()) return
        views.forEach { view -> view.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<RejectCausesView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RejectCausesView) {
            view.showProfile(profile)
        }
    }

    override fun showCausesList(causes: List<RejectCause>) {
        val command = ShowCausesListCommand(causes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showCausesList(causes) }
        viewCommands.afterApply(command)
    }

    /**
     * apply is used when the view state replays this command to a view that attaches later.
     */
    inner class ShowCausesListCommand(val causes: List<RejectCause>) :
        ViewCommand<RejectCausesView>("showCausesList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RejectCausesView) {
            view.showCausesList(causes)
        }
    }
}
