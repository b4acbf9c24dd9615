/*
 * Implements OrdersView as a Moxy view-state proxy. Each call wraps its arguments in a command,
 * records it in viewCommands, and forwards the call to every attached view before afterApply runs.
 * The recorded commands are kept, so a view that attaches later is brought up to date by replaying
 * them.
 */
package com.galrevan.pro.ui.orders

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrdersView$$State` : MvpViewState<OrdersView>(), OrdersView {
    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        viewCommands.beforeApply(command)
        // The command is recorded before this check. When no view is attached, it still stays
        // queued and is applied on the next attach.
        if(hasNotView()) return
        views.forEach { it.initVars(profile) }
        viewCommands.afterApply(command)
    }

    override fun showOrderList(orderList: List<Order>) {
        val command = ShowOrderListCommand(orderList)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach { it.showOrderList(orderList) }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach { it.showScreenState(screenState) }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any earlier command of this type before queuing the new one.
     * Replay therefore shows only the most recent profile.
     */
    inner class InitVarsCommand(val profile: Profile): ViewCommand<OrdersView>("initVars", AddToEndSingleStrategy::class.java){
        override fun apply(view: OrdersView) { view.initVars(profile) }
    }

    inner class ShowOrderListCommand(val orderList: List<Order>): ViewCommand<OrdersView>("showOrderList", AddToEndSingleStrategy::class.java){
        override fun apply(view: OrdersView) { view.showOrderList(orderList) }
    }

    /**
     * Applies the same rule to screen states, so the view only ever returns to the last Loading,
     * Success or Error.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState): ViewCommand<OrdersView>("showScreenState", AddToEndSingleStrategy::class.java){
        override fun apply(view: OrdersView) { view.showScreenState(screenState) }
    }
}
