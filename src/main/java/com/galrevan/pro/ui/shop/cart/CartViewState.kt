/*
 * Implements CartView by turning each call into a command object, registering it with viewCommands
 * and passing the call to every attached view. The steps run in a fixed order: beforeApply, then
 * the view check, then forwarding, then afterApply. This lets the one-execution strategy hold a
 * command while no view is attached and remove it once it has run. Each inner command keeps its
 * arguments so that apply can replay the call on a view later.
 */
package com.galrevan.pro.ui.shop.cart

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CartView$$State` : MvpViewState<CartView>(), CartView {

    override fun initVars(profile: Profile, tariff: Tariff, order: Order,
                          provider: Provider,
                          typeList: List<Pair<Boolean, DeliveryType>>) {
        InitVarsCommand(profile, tariff, order, provider, typeList)
            .apply {
                viewCommands.beforeApply(this)
                // With no view attached the method returns after beforeApply and skips afterApply.
                // The command stays queued, so apply can deliver it when a view attaches.
                if (hasNotView()) return
                views.forEach { it.initVars(profile, tariff, order, provider, typeList) }
                viewCommands.afterApply(this)
            }
    }

    override fun showDeliveryCost(cost: Double){
        ShowDeliveryCostCommand(cost).apply {
            viewCommands.beforeApply(this)
            if((hasNotView())) return
            views.forEach{it.showDeliveryCost(cost)}
            viewCommands.afterApply(this)
        }
    }

    override fun notifyDataSetChanged() {
        NotifyDataSetChangedCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.notifyDataSetChanged() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * The string given to ViewCommand is the command's tag, and the strategy class decides how
     * long it stays in the queue.
     */
    inner class NotifyDataSetChangedCommand: ViewCommand<CartView>("notifyDataSetChanged", OneExecutionStateStrategy::class.java){
        override fun apply(view: CartView) {
            view.notifyDataSetChanged()
        }
    }

    inner class ShowDeliveryCostCommand(val cost: Double):
        ViewCommand<CartView>("showDeliveryCost", OneExecutionStateStrategy::class.java){
        override fun apply(view: CartView){
            view.showDeliveryCost(cost)
        }
    }

    inner class InitVarsCommand(val profile: Profile, val tariff: Tariff, val order: Order,
                                val provider: Provider, val typeList: List<Pair<Boolean,DeliveryType>>)
        : ViewCommand<CartView>("initVars", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CartView) {
            view.initVars(profile, tariff, order, provider, typeList)
        }
    }
}
