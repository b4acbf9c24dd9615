/*
 * Stands between the presenter and the attached dialogs. Each view method wraps its arguments in a
 * command and records it with viewCommands. It then forwards the call to every attached view.
 * Because the command is recorded, a view that attaches later receives it through apply. All three
 * commands use the add-to-end-single strategy, so a new call replaces the older queued one of the
 * same kind.
 */
package com.galrevan.pro.ui.dialog.price_offer

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `PriceOfferView$$State` : MvpViewState<PriceOfferView>(), PriceOfferView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays recorded by beforeApply and is delivered when a
        // view attaches, so it is not lost.
        if (hasNotView()) {
            return
        }

        for (user in views) {
            user.showProfile(profile)
        }
        // afterApply runs only once the call has reached the attached views, so the strategy sees
        // the command as applied.
        viewCommands.afterApply(command)
    }

    override fun init(profile: Profile) {
        val command = InitCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (user in views) {
            user.init(profile)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (user in views) {
            user.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<PriceOfferView>("showProfile", AddToEndSingleStrategy::class.java)  {
        override fun apply(view: PriceOfferView) {
            view.showProfile(profile)
        }

    }

    inner class InitCommand(val profile: Profile) :
        ViewCommand<PriceOfferView>("init", AddToEndSingleStrategy::class.java)  {
        /**
         * Replays init with the profile captured at call time, not the dialog's current one.
         */
        override fun apply(view: PriceOfferView) {
            view.init(profile)
        }

    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<PriceOfferView>("showScreenState", AddToEndSingleStrategy::class.java)  {
        override fun apply(view: PriceOfferView) {
            view.showScreenState(screenState)
        }

    }

}
