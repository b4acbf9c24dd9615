/*
 * Implements DetailOrderView by turning each call into a ViewCommand queued through viewCommands,
 * then forwarding it to every attached view. Nine commands use AddToEndSingleStrategy: queuing one
 * drops the earlier command of the same class, so the queue holds at most one per method, and Moxy
 * replays that latest one to each view that attaches later. ShowTipsCommand alone uses
 * OneExecutionStateStrategy and is removed in afterApply once delivered. Every method returns
 * early when no view is attached, which leaves its command queued for the next attach.
 */
package com.galrevan.pro.ui.tracking.detail_order

import androidx.core.util.Pair
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `DetailOrderView$$State` : MvpViewState<DetailOrderView>(), DetailOrderView {

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        // Replaces any earlier InitVarsCommand in the queue; for example, initVars(a) then
        // initVars(b) leaves only b, and a view attaching afterwards receives b alone.
        viewCommands.beforeApply(command)
        // With no view attached, the early return only skips delivery for this strategy, since
        // afterApply would leave the command queued anyway.
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.initVars(profile)
        }

        // For add-to-end-single, this keeps the command in place for replay on later attaches.
        viewCommands.afterApply(command)
    }
    inner class InitVarsCommand(val profile: Profile) : ViewCommand<DetailOrderView>(
        "initVars",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.initVars(profile)
        }
    }

    override fun showAddressList(addressList: List<Address>, order: Order) {
        val command = ShowAddressListCommand(addressList, order)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showAddressList(addressList, order)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Holds both the list and the order so the replayed apply shows the same pair; an empty
     * addressList is stored and passed on like any other.
     */
    inner class ShowAddressListCommand(val addressList: List<Address>, val order: Order) : ViewCommand<DetailOrderView>(
        "showAddressList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showAddressList(addressList, order)
        }
    }

    /**
     * showRejectButton(true) then showRejectButton(false) leaves only false queued, so later views
     * get false.
     */
    override fun showRejectButton(show: Boolean) {
        val command = ShowRejectButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showRejectButton(show)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowRejectButtonCommand(val show: Boolean) : ViewCommand<DetailOrderView>(
        "showRejectButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showRejectButton(show)
        }
    }

    override fun showOrder(order: Order, carData: CarData?) {
        val command = ShowOrderCommand(order, carData)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showOrder(order, carData)
        }

        viewCommands.afterApply(command)
    }

    /**
     * carData may be null and is replayed as null.
     */
    inner class ShowOrderCommand(val order: Order, val carData: CarData?) : ViewCommand<DetailOrderView>(
        "showOrder",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showOrder(order, carData)
        }
    }

    /**
     * A null rating is queued and replayed like a number: showRating(4) then showRating(null)
     * leaves only null for the next view.
     */
    override fun showRating(rating: Int?) {
        val command = ShowRatingCommand(rating)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showRating(rating)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowRatingCommand(val rating: Int?) : ViewCommand<DetailOrderView>(
        "showRating",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showRating(rating)
        }
    }




    /**
     * The latest result stays queued, so a view attaching later receives onTipsSent with that same
     * success flag again.
     */
    override fun onTipsSent(success: Boolean) {
        val command = OnTipsSentCommand(success)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.onTipsSent(success)
        }

        viewCommands.afterApply(command)
    }
    inner class OnTipsSentCommand(val success: Boolean) : ViewCommand<DetailOrderView>(
        "onTipsSent",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.onTipsSent(success)
        }
    }




    override fun showReportButton(reportUrl: String) {
        val command = ShowReportButtonCommand(reportUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showReportButton(reportUrl)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowReportButtonCommand(val reportUrl: String) : ViewCommand<DetailOrderView>(
        "showReportButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showReportButton(reportUrl)
        }
    }



    /**
     * Also kept for replay, so each newly attached view receives startTracking with the last
     * orderId, orderNumber and orderType until another call replaces it.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String) {
        val command = StartTrackingCommand(orderId, orderNumber, orderType)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.startTracking(orderId, orderNumber, orderType)
        }

        viewCommands.afterApply(command)
    }
    inner class StartTrackingCommand(val orderId: String, val orderNumber: String, val orderType: String) : ViewCommand<DetailOrderView>(
        "startTracking",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.startTracking(orderId, orderNumber, orderType)
        }
    }



    /**
     * Only the latest screen state survives in the queue, so a re-attached view is restored to it.
     */
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<DetailOrderView>(
        "showScreenState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showScreenState(screenState)
        }
    }

    /**
     * Unlike the other methods, the command queued here is removed by afterApply once delivered,
     * or after its deferred apply on the next attach.
     */
    override fun showTips(tipList: List<Pair<WorkerTipsType, Float>>, summaryCost: String) {
        val command = ShowTipsCommand(tipList, summaryCost)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (it in views) {
            it.showTips(tipList, summaryCost)
        }

        viewCommands.afterApply(command)
    }
    /**
     * The only command using OneExecutionStateStrategy; tipList is held as given, so its pairs
     * reach the view unchanged.
     */
    inner class ShowTipsCommand(val tipList: List<Pair<WorkerTipsType, Float>>, val summaryCost: String) : ViewCommand<DetailOrderView>(
        "showTips",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DetailOrderView) {
            view.showTips(tipList, summaryCost)
        }
    }

}
