/*
 * Moxy view state that records each call to the screen as a command, forwards it to every attached
 * view and keeps it for later replay. Both methods follow the same order: queue the command
 * through beforeApply, stop if no view is attached, call each view, then run afterApply. Under the
 * one-execution strategy, a call made while no view is attached stays queued until a view
 * attaches.
 */
package com.galrevan.pro.ui.shop.sections

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "$$State" class name suffix.
class `ShopSectionsView$$State` : MvpViewState<ShopSectionsView>(), ShopSectionsView {
    override fun initVars(profile: Profile, order: Order, tariff: Tariff) {
        val command: ViewCommand<ShopSectionsView> = InitVarsCommand(profile, order, tariff)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and reaches the next view
        // that attaches.
        if (hasNotView()) return

        for (view in views) {
            view.initVars(profile, order, tariff)
        }
        viewCommands.afterApply(command)
    }

    override fun showSectionList(sectionList: List<Section>) {
        val command: ViewCommand<ShopSectionsView> = ShowSectionListCommand(sectionList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showSectionList(sectionList)
        }
        viewCommands.afterApply(command)
    }


    /**
     * Holds the call's arguments so that a view attached later can receive the same call when it
     * is replayed.
     */
    inner class InitVarsCommand internal constructor(
        val profile: Profile,
        val order: Order,
        val tariff: Tariff
    ) : ViewCommand<ShopSectionsView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShopSectionsView) {
            view.initVars(profile = profile, order = order, tariff = tariff)
        }
    }

    inner class ShowSectionListCommand internal constructor(
        val sectionList: List<Section>
    ) : ViewCommand<ShopSectionsView>("showSectionList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShopSectionsView) {
            view.showSectionList(sectionList)
        }
    }
}
