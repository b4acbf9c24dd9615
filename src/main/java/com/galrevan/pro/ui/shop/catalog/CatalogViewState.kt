/*
 * Implements CatalogView as a Moxy view-state proxy that sits between presenter and views. Each
 * call is wrapped in a command object and handed to the command queue. It is then forwarded to
 * every attached view, and the queue is told it has been applied. When no view is attached, the
 * command stays queued and its apply method replays the saved arguments once a view attaches.
 */
package com.galrevan.pro.ui.shop.catalog

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff

import kotlin.Pair

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CatalogView$$State` : MvpViewState<CatalogView>(), CatalogView {
    override fun initVars(profile: Profile, order: Order, currentAddress: Address, tariff: Tariff) {
        val initVarsCommand = InitVarsCommand(profile, order, currentAddress, tariff)
        // beforeApply must come first so the one-execution strategy can put the command in the
        // queue before any view sees the call.
        viewCommands.beforeApply(initVarsCommand)
        // With no view attached, both the loop and afterApply are skipped, so the queued command
        // waits for a view.
        if (!hasNotView()) {
            for (view in views) {
                view.initVars(profile, order, currentAddress, tariff)
            }
            // Runs once after all views got the call; under the one-execution strategy this drops
            // the command from the queue so a later attach does not repeat it.
            viewCommands.afterApply(initVarsCommand)
        }
    }

    /**
     * Same queue, forward and report order as initVars.
     */
    override fun showSectionList(sectionList: List<Section>, products: List<IHasId>) {
        val showSectionListCommand = ShowSectionListCommand(sectionList, products)
        viewCommands.beforeApply(showSectionListCommand)
        if (!hasNotView()) {
            for (view in views) {
                view.showSectionList(sectionList, products)
            }
            viewCommands.afterApply(showSectionListCommand)
        }
    }

    /**
     * Same queue, forward and report order as initVars; the pair is passed on as is, including a
     * null address.
     */
    override fun showProvider(pair: Pair<Provider, ProviderAddress?>) {
        val showProviderCommand = ShowProviderCommand(pair)
        viewCommands.beforeApply(showProviderCommand)
        if (!hasNotView()) {
            for (view in views) {
                view.showProvider(pair)
            }
            viewCommands.afterApply(showProviderCommand)
        }
    }

    /**
     * Holds the initVars arguments so apply can replay them on a view that attaches after the
     * call. The name string and strategy class passed to ViewCommand tell the queue which strategy
     * governs it.
     */
    inner class InitVarsCommand(
        val profile: Profile,
        val order: Order,
        val currentAddress: Address,
        val tariff: Tariff
    ) : ViewCommand<CatalogView>(
        "initVars", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CatalogView) {
            mvpView.initVars(profile, order, currentAddress, tariff)
        }
    }

    inner class ShowSectionListCommand(val sectionList: List<Section>, val products: List<IHasId>) :
        ViewCommand<CatalogView>(
            "showSectionList", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: CatalogView) {
            mvpView.showSectionList(sectionList, products)
        }
    }

    inner class ShowProviderCommand(val pair: Pair<Provider, ProviderAddress?>) : ViewCommand<CatalogView>(
        "showProvider", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CatalogView) {
            mvpView.showProvider(pair)
        }
    }
}
