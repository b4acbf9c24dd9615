/*
 * Moxy view state for CallView: each showProfile call becomes a command that is recorded by its
 * one-execution strategy, sent to every attached view, and then removed, so later attachments do
 * not get it again.
 */
package com.galrevan.pro.ui.dialog.call

import com.galrevan.pro.data.model.Profile
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CallView$$State` : MvpViewState<CallView>(), CallView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // With no view attached the command stays queued by beforeApply and is delivered on the
        // next attach.
        if (hasNotView()) return

        views.forEach {
            it.showProfile(profile)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<CallView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CallView) = view.showProfile(profile)
    }
}
