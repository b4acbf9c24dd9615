/*
 * Holds the view state for PromoCodeView. Each call wraps its arguments in a command and records
 * it in viewCommands, then applies it to every attached view. Views that attach later are given
 * the recorded commands. Profile and screen state keep only their latest command, while the promo
 * command is meant to be delivered once.
 */
package com.galrevan.pro.ui.dialog.promocode

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PromoCodeView$$State` :
    MvpViewState<PromoCodeView>(), PromoCodeView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        // The command is recorded before the view check, so it is still queued when no view is
        // attached. afterApply, which lets a strategy drop a delivered command, runs only after
        // delivery.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    override fun showExcitingPromo(promo: String) {
        val command = ShowExcitingPromoCommand(promo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showExcitingPromo(promo) }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command =
            ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showScreenState(screenState) }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<PromoCodeView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PromoCodeView) {
            view.showProfile(profile)
        }
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<PromoCodeView>("showScreenState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PromoCodeView) {
            view.showScreenState(screenState)
        }
    }

    /**
     * Under the one-execution strategy this command is dropped once it reaches a view, so a
     * reattached view does not show the promo again.
     */
    inner class ShowExcitingPromoCommand(val promo: String) :
        ViewCommand<PromoCodeView>("showExcitingPromo", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PromoCodeView) {
            view.showExcitingPromo(promo)
        }
    }
}
