/*
 * Implements the tracking view for a presenter by turning each call into a command object,
 * recording it in viewCommands, forwarding it to every attached view and then marking it applied.
 * All commands use OneExecutionStateStrategy, so beforeApply queues the command and afterApply
 * drops it. When no view is attached, the early return keeps the command queued, and Moxy replays
 * it through the command's apply once a view attaches. Each inner command class stores the call's
 * arguments, and its string tag is the method name.
 */
package com.galrevan.pro.ui.tracking.taxi

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.state.ScreenState
import com.google.android.gms.maps.model.LatLng
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves the view state by this exact class name
class `TrackingTaxiView$$State` : MvpViewState<TrackingTaxiView>(), TrackingTaxiView {
    /**
     * Every override follows the same order: build the command, queue it, stop if no view is
     * attached, forward the call, then mark the command as applied.
     */
    override fun initVars(profile: Profile, order: Order?) {
        val command = InitVarsCommand(
            profile,
            order
        )
        // This must run before the view check; otherwise a call made while no view is attached
        // would be dropped instead of queued for replay.
        viewCommands.beforeApply(command)

        // True when no view is attached. Returning here skips afterApply, so the command stays in
        // the queue.
        if (hasNotView()) {
            return
        }

        // Several views can be attached at once, and each receives the same arguments.
        views.forEach { it.initVars(profile, order) }

        // Removing the command here stops a later attach from replaying it. If a view throws while
        // forwarding, this line is never reached and the command stays queued.
        viewCommands.afterApply(command)
    }

    override fun initCheckingOrderInfo(processing: Boolean) {
        val command = InitCheckingOrderInfoCommand(processing)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.initCheckingOrderInfo(processing) }

        viewCommands.afterApply(command)
    }

    /**
     * Both the flag and the nullable requestId are stored together, so a replay passes a null id
     * through unchanged.
     */
    override fun initCheckingUpdateOrder(processing: Boolean, requestId: String?) {
        val command = InitCheckingUpdateOrderCommand(
            processing,
            requestId
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.initCheckingUpdateOrder(processing, requestId) }

        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the call is held and starts once when a view next attaches, not at
     * the moment the presenter asked for it.
     */
    override fun startCall(typeWithPhone: Pair<String, String>) {
        val command = StartCallCommand(typeWithPhone)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.startCall(typeWithPhone) }

        viewCommands.afterApply(command)
    }

    override fun showCallDialog(typeList: List<Pair<String, String>>) {
        val command = ShowCallDialogCommand(typeList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showCallDialog(typeList) }

        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the references it is given and makes no copies here, so a replayed
     * showOrder shows these objects as they are at replay time.
     */
    override fun showOrder(order: Order, carData: CarData?, predvPrice: String?) {
        val command = ShowOrderCommand(
            order,
            carData,
            predvPrice
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showOrder(order, carData, predvPrice) }

        viewCommands.afterApply(command)
    }

    /**
     * The command carries no state, but each call adds a new instance to the queue. Two calls made
     * while no view is attached therefore replay twice.
     */
    override fun showAdditionalInfo() {
        val command = ShowAdditionalInfoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showAdditionalInfo() }

        viewCommands.afterApply(command)
    }

    override fun showCar(car: Car?) {
        val command = ShowCarCommand(car)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showCar(car) }

        viewCommands.afterApply(command)
    }

    /**
     * The list is passed through as given. An empty route is forwarded and queued like any other.
     */
    override fun showRouteLine(route: List<LatLng>) {
        val command = ShowRouteLineCommand(route)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRouteLine(route) }

        viewCommands.afterApply(command)
    }

    override fun showAddressList(addressList: List<Address>) {
        val command = ShowAddressListCommand(addressList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showAddressList(addressList) }

        viewCommands.afterApply(command)
    }

    override fun showRejectButton(show: Boolean) {
        val command = ShowRejectButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRejectButton(show) }

        viewCommands.afterApply(command)
    }

    /**
     * While the command waits in the queue for a view, it keeps a reference to the listener.
     */
    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        val command = ShowNetworkErrorDialogCommand(listener)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showNetworkErrorDialog(listener) }

        viewCommands.afterApply(command)
    }

    override fun showOfferList() {
        val command = ShowOfferListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showOfferList() }

        viewCommands.afterApply(command)
    }

    /**
     * Follows the same queue-and-forward order as the other overrides, with the screen state
     * stored for replay.
     */
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showScreenState(screenState) }

        viewCommands.afterApply(command)
    }

    /**
     * An inner class holds a reference to this view state. The first argument is the tag naming
     * the command, and the second picks the strategy that decides how long it stays queued.
     */
    inner class InitVarsCommand(
        val profile: Profile,
        val order: Order?
    ) : ViewCommand<TrackingTaxiView>(
        "initVars",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Moxy calls this when it replays a queued command to a newly attached view. It repeats
         * the direct forwarding done in initVars.
         */
        override fun apply(view: TrackingTaxiView) {
            view.initVars(profile, order)
        }
    }

    inner class InitCheckingOrderInfoCommand(
        val processing: Boolean
    ) : ViewCommand<TrackingTaxiView>(
        "initCheckingOrderInfo",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.initCheckingOrderInfo(processing)
        }
    }

    inner class InitCheckingUpdateOrderCommand(
        val processing: Boolean,
        val requestId: String?
    ) : ViewCommand<TrackingTaxiView>(
        "initCheckingUpdateOrder",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.initCheckingUpdateOrder(processing, requestId)
        }
    }

    inner class StartCallCommand(
        val typeWithPhone: Pair<String, String>
    ) : ViewCommand<TrackingTaxiView>(
        "startCall",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.startCall(typeWithPhone)
        }
    }

    inner class ShowCallDialogCommand(
        val typeList: List<Pair<String, String>>
    ) : ViewCommand<TrackingTaxiView>(
        "showCallDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showCallDialog(typeList)
        }
    }

    inner class ShowOrderCommand(
        val order: Order,
        val carData: CarData?,
        val predvPrice: String?
    ) : ViewCommand<TrackingTaxiView>(
        "showOrder",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showOrder(order, carData, predvPrice)
        }
    }

    /**
     * Commands for methods with no arguments have no constructor parameters, so every instance is
     * the same apart from its identity in the queue.
     */
    inner class ShowAdditionalInfoCommand : ViewCommand<TrackingTaxiView>(
        "showAdditionalInfo",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showAdditionalInfo()
        }
    }

    inner class ShowCarCommand(
        val car: Car?
    ) : ViewCommand<TrackingTaxiView>(
        "showCar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showCar(car)
        }
    }

    inner class ShowRouteLineCommand(
        val route: List<LatLng>
    ) : ViewCommand<TrackingTaxiView>(
        "showRouteLine",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showRouteLine(route)
        }
    }

    inner class ShowAddressListCommand(
        val addressList: List<Address>
    ) : ViewCommand<TrackingTaxiView>(
        "showAddressList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showAddressList(addressList)
        }
    }

    inner class ShowRejectButtonCommand(
        val show: Boolean
    ) : ViewCommand<TrackingTaxiView>(
        "showRejectButton",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showRejectButton(show)
        }
    }

    inner class ShowNetworkErrorDialogCommand(
        val listener: RequestStatusListener
    ) : ViewCommand<TrackingTaxiView>(
        "showNetworkErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showNetworkErrorDialog(listener)
        }
    }

    /**
     * Like ShowAdditionalInfoCommand, this command stores nothing, and each queued instance
     * replays one showOfferList call.
     */
    inner class ShowOfferListCommand : ViewCommand<TrackingTaxiView>(
        "showOfferList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showOfferList()
        }
    }

    /**
     * Stores the screen state, so a replay delivers the exact value passed to showScreenState.
     */
    inner class ShowScreenStateCommand(
        val screenState: ScreenState
    ) : ViewCommand<TrackingTaxiView>(
            "showScreenState",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrackingTaxiView) {
            view.showScreenState(screenState)
        }
    }
}
