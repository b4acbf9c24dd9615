/*
 * Implements ShopRootView as a Moxy view state that stands between the presenter and the attached
 * views. Each method builds a command from its arguments and queues it. If views are attached, it
 * calls each one directly and then marks the command applied. With the one-execution strategy,
 * commands issued while detached wait in the queue and are replayed once on attach. Commands that
 * reach a view live are removed after afterApply.
 */
package com.galrevan.pro.ui.shop

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy finds the view state by this class name
class `ShopRootView$$State` : MvpViewState<ShopRootView>(), ShopRootView {

    override fun initVars(profile: Profile, order: Order, tariff: Tariff) {
        val command = InitVarsCommand(profile, order, tariff)
        // Queuing must come before the early return, or a call made with no view attached is lost
        // instead of waiting for replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initVars(profile, order, tariff)
        }
        // Runs only after live delivery, letting the strategy drop the command so that the next
        // attach does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun showReceivedCartItems(cartList: List<CartItem>, summaryCost: Double, summaryCostNoDiscount: Double?,
                                       deliveryCost: Double, deliveryType: String, discount: String?, comment: String?) {
        // Captures all seven arguments, including the null ones, so that a replay through apply
        // repeats the call with the same values.
        val command = ShowReceivedCartItemsCommand(cartList, summaryCost, summaryCostNoDiscount, deliveryCost, deliveryType,
            discount, comment)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showReceivedCartItems(cartList, summaryCost, summaryCostNoDiscount, deliveryCost, deliveryType,
                discount, comment)
        }
        viewCommands.afterApply(command)
    }

    override fun setBottomButtonText(text: String) {
        val command = SetBottomButtonTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBottomButtonText(text)
        }
        viewCommands.afterApply(command)
    }

    override fun showState(state: String) {
        val command = ShowStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showState(state)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the profile, order and tariff so that a view attaching later still receives them when
     * the queue is replayed.
     */
    inner class InitVarsCommand(val profile: Profile, val order: Order, val tariff: Tariff) :
        ViewCommand<ShopRootView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShopRootView) {
            view.initVars(profile, order, tariff)
        }

    }

    inner class ShowReceivedCartItemsCommand(val cartList: List<CartItem>, val summaryCost: Double,
                                             val summaryCostNoDiscount: Double?, val deliveryCost: Double,
                                             val deliveryType: String, val discount: String?, val comment: String?) :
    ViewCommand<ShopRootView>("showReceivedCartItems", OneExecutionStateStrategy::class.java) {
        /**
         * Passes the stored fields in the interface's parameter order. Summary cost, original cost
         * and delivery cost are all Doubles, so swapping them would still compile.
         */
        override fun apply(view: ShopRootView) {
            view.showReceivedCartItems(cartList, summaryCost, summaryCostNoDiscount, deliveryCost, deliveryType,
                discount, comment)
        }

    }

    inner class SetBottomButtonTextCommand(val text: String) :
        ViewCommand<ShopRootView>("setBottomButtonText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShopRootView) {
            view.setBottomButtonText(text)
        }

    }

    inner class ShowStateCommand(val state: String) :
        ViewCommand<ShopRootView>("showState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShopRootView) {
            view.showState(state)
        }

    }

}
