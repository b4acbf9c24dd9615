/*
 * Stands between a presenter and its TrackingShopView instances: each interface call is wrapped in
 * a command that stores the arguments, registered with the view-command queue, forwarded to every
 * attached view, and then released. All six methods follow the same steps in the same order. Each
 * inner command class keeps the call's arguments, so the queue can replay it later through apply.
 * Every command uses the one-execution strategy, so a command is kept only until a view has
 * received it.
 */
package com.galrevan.pro.ui.tracking.shop

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `TrackingShopView$$State` : MvpViewState<TrackingShopView>(),
    TrackingShopView {

    override fun showOrder(order: Order) {
        val command = ShowOrderCommand(order)
        // beforeApply queues the command before any view sees it. Under OneExecutionStateStrategy,
        // a call made while no view is attached stays queued and is applied when a view attaches.
        viewCommands.beforeApply(command)
        // With no view attached, the early return skips afterApply, which leaves the command
        // pending in the queue.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the same call; if two views are attached, both show the order.
        for (view: TrackingShopView in views) {
            view.showOrder(order)
        }
        // afterApply removes the command once the views have received it, so reattaching a view
        // does not show the order again.
        viewCommands.afterApply(command)
    }

    override fun showCar(car: Car?) {
        val command = ShowCarCommand(car)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: TrackingShopView in views)
            view.showCar(car)
        // The same queue, forward, release order as showOrder. Here the nullable car is passed
        // through unchanged.
        viewCommands.afterApply(command)
    }

    override fun showRating(rating: Int?, orderId: String) {
        val command = ShowRatingCommand(rating, orderId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: TrackingShopView in views)
            view.showRating(rating, orderId)
        viewCommands.afterApply(command)
    }

    override fun showCartData(cartCost: String, cartList: List<CartItem>, tariffName: String, deliveryCost: String, summaryCost: String) {
        val command = ShowCartDataCommand(cartCost, cartList, tariffName, deliveryCost, summaryCost)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: TrackingShopView in views) {
            view.showCartData(cartCost, cartList, tariffName, deliveryCost, summaryCost)
        }
        viewCommands.afterApply(command)
    }

    override fun showOrderTracking(
        orderStatus: String,
        orderTime: String?,
        phone: String,
        payment: String,
        isDelivery: Boolean,
        address: String,
        imageList: List<Pair<String, String>>,
        addressList: List<Address>
    ) {
        // All eight tracking arguments are captured first, so a deferred delivery matches the
        // original call exactly.
        val command = ShowOrderTrackingCommand(orderStatus, orderTime, phone, payment, isDelivery, address, imageList, addressList)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: TrackingShopView in views) {
            view.showOrderTracking(orderStatus, orderTime, phone, payment, isDelivery, address, imageList, addressList)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Like the other methods, initVars is deferred if no view is attached. It is not applied ahead
     * of the show calls; queued commands run in the order they were made.
     */
    override fun initVars(profile: Profile, city: City, order: Order) {
        val command = InitVarsCommand(profile, city, order)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: TrackingShopView in views) {
            view.initVars(profile, city, order)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The "showOrder" name and strategy class tell the queue how to treat this command. apply is
     * what the queue calls when it replays the stored order to a newly attached view.
     */
    inner class ShowOrderCommand(val order: Order)
        : ViewCommand<TrackingShopView>("showOrder",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.showOrder(order)
        }
    }

    /**
     * car stays nullable here, so a replay delivers null exactly as the presenter sent it.
     */
    inner class ShowCarCommand(val car: Car?)
        : ViewCommand<TrackingShopView>("showCar",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.showCar(car)
        }
    }

    inner class ShowRatingCommand(val rating: Int?, val orderId: String)
        : ViewCommand<TrackingShopView>("showRating",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.showRating(rating, orderId)
        }
    }

    inner class ShowCartDataCommand(val cartCost: String, val cartList: List<CartItem>, val tariffName: String, val deliveryCost: String, val summaryCost: String)
        : ViewCommand<TrackingShopView>("showCartData",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.showCartData(cartCost, cartList, tariffName, deliveryCost, summaryCost)
        }
    }

    /**
     * Holds every tracking argument as a field, including the nullable orderTime, so apply can
     * rebuild the full call.
     */
    inner class ShowOrderTrackingCommand(val orderStatus: String, val orderTime: String?, val phone: String, val payment: String, val isDelivery: Boolean, val address: String, val imageList: List<Pair<String, String>>, val addressList: List<Address>)
        : ViewCommand<TrackingShopView>("showOrderTracking",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.showOrderTracking(orderStatus, orderTime, phone, payment, isDelivery, address, imageList, addressList)
        }
    }

    inner class InitVarsCommand(val profile: Profile, val city: City, val order: Order)
        : ViewCommand<TrackingShopView>("initVars",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrackingShopView) {
            mvpView.initVars(profile, city, order)
        }
    }
}
