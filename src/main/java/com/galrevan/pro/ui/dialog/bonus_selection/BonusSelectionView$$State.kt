/*
 * Stands between the presenter and the dialog: each call becomes a command that is queued and
 * forwarded to every attached view.
 */
package com.galrevan.pro.ui.dialog.bonus_selection

import com.galrevan.pro.data.model.Profile
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `BonusSelectionView$$State` : MvpViewState<BonusSelectionView>(), BonusSelectionView {

    override fun showSelectedValue(value: Int) {
        val command = ShowSelectedValueCommand(value)
        // The command is queued before the view check, so a command issued while no view is
        // attached is kept and applied when one attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSelectedValue(value) }
        viewCommands.afterApply(command)
    }

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }


    /**
     * Under AddToEndSingle, a new command replaces an earlier one of the same name, so only the
     * latest value is kept.
     */
    inner class ShowSelectedValueCommand(val value: Int) : ViewCommand<BonusSelectionView>("showSelectedValue", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BonusSelectionView) {
            view.showSelectedValue(value)
        }
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<BonusSelectionView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BonusSelectionView) {
            view.showProfile(profile)
        }
    }
}
