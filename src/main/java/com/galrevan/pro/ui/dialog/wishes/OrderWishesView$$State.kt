/*
 * Records each OrderWishesView call as a command and forwards it to every attached view, so that a
 * view attached later can replay the calls. Both commands use AddToEndSingleStrategy: a new
 * showProfile or showWishesList replaces the earlier one of the same kind. Only the latest profile
 * and option list are replayed.
 */
package com.galrevan.pro.ui.dialog.wishes

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderWishesView$$State` : MvpViewState<OrderWishesView>(), OrderWishesView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for replay, and afterApply is skipped.
        if (hasNotView()) return
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    override fun showWishesList(optionList: List<TariffOption>) {
        val command = ShowWishesListCommand(optionList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showWishesList(optionList) }
        viewCommands.afterApply(command)
    }

    /**
     * The first argument is the tag, used to match commands of the same kind.
     */
    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<OrderWishesView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderWishesView) {
            view.showProfile(profile)
        }
    }

    inner class ShowWishesListCommand(val optionList: List<TariffOption>) :
        ViewCommand<OrderWishesView>("showWishesList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderWishesView) {
            view.showWishesList(optionList)
        }
    }
}
