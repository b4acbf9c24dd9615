/*
 * Stands in for attached CouponViews: each initVars call becomes a command that is recorded,
 * forwarded to current views, and kept for replay to views attached later.
 */
package com.galrevan.pro.ui.other.coupons

import com.galrevan.pro.data.model.Profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `CouponView$$State` : MvpViewState<CouponView>(), CouponView {
    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        // The command is recorded before the view check, so it can still be replayed when no view
        // is attached yet.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) {
            v.initVars(profile)
        }
        viewCommands.afterApply(command)
    }

    open inner class InitVarsCommand(@JvmField val profile: Profile) : ViewCommand<CouponView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CouponView) {
            view.initVars(profile)
        }
    }
}
