/*
 * Moxy view state that stands between the presenter and the attached ReferralView instances. Each
 * interface method wraps its arguments in a command, hands it to the command queue, and forwards
 * the call to every attached view. All four commands use the one-execution strategy. A command
 * issued while no view is attached stays queued and is applied once on the next attach. It is
 * dropped after it has been delivered.
 */
package com.galrevan.pro.ui.other.referral

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ReferralView$$State` : MvpViewState<ReferralView>(), ReferralView {
    override fun initVars(profile: Profile, referral: Referral?) {
        val command = InitVarsCommand(profile, referral)
        // Queued before the view check, so a call made with no view attached is kept for later.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initVars(profile, referral)
        }

        // Reached only after delivery; this lets the one-execution strategy remove the command so
        // it is not replayed.
        viewCommands.afterApply(command)
    }

    override fun initReferral(referral: Referral?) {
        val command = InitReferralCommand(referral)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initReferral(referral)
        }

        viewCommands.afterApply(command)
    }

    override fun showPromo(promo: String) {
        val command = ShowPromoCommand(promo)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPromo(promo)
        }

        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Applied from the queue when a view attaches after the call. The name string tags the command
     * for its strategy.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<ReferralView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReferralView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowPromoCommand(val promo: String) : ViewCommand<ReferralView>("showPromo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReferralView) {
            view.showPromo(promo)
        }
    }

    inner class InitReferralCommand(val referral: Referral?) : ViewCommand<ReferralView>("initReferral", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReferralView) {
            view.initReferral(referral)
        }
    }

    inner class InitVarsCommand(val profile: Profile, val referral: Referral?) : ViewCommand<ReferralView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReferralView) {
            view.initVars(profile, referral)
        }
    }
}
