/*
 * Sits between presenter and views: each showProfile call becomes a command that is stored under
 * its strategy, delivered to every attached view, and replayed to views that attach later.
 */
package com.galrevan.pro.ui.dialog.date_selection

import com.galrevan.pro.data.model.Profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `DateSelectionView$$State` : MvpViewState<DateSelectionView>(), DateSelectionView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        // The command is recorded before the view check, so it is kept even when no view is
        // attached and can be replayed later.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProfile(profile)
        }

        // Runs only after every attached view has received the profile.
        viewCommands.afterApply(command)
    }

    /**
     * The name and AddToEndSingleStrategy let a new showProfile command replace an earlier one in
     * the queue.
     */
    inner class ShowProfileCommand(
        val profile: Profile
    ) : ViewCommand<DateSelectionView>(
        "showProfile",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DateSelectionView) = view.showProfile(profile)
    }

}
