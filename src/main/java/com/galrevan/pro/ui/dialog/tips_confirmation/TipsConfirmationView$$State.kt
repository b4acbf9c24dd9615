/*
 * Each showProfile call becomes a command in the view-state queue and goes to every attached
 * TipsConfirmationView. Under the add-to-end-single strategy, only the most recent profile command
 * is kept for replay to a view that attaches later.
 */
package com.galrevan.pro.ui.dialog.tips_confirmation

import com.galrevan.pro.data.model.Profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TipsConfirmationView$$State` : MvpViewState<TipsConfirmationView>(), TipsConfirmationView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // With no view attached the call stops here, but the command queued above is still
        // replayed on attach.
        if (hasNotView()) return
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<TipsConfirmationView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TipsConfirmationView) {
            view.showProfile(profile)
        }
    }

}
