/*
 * Forwards each MainView call to every attached view and also records it as a command, so a call
 * made while no view is attached is not lost. Every override works in the same order: build a
 * command holding the arguments, pass it to viewCommands.beforeApply, stop if no view is attached,
 * otherwise call the method on each view, then call afterApply. Under the one-execution strategy a
 * command stays in the queue until it has run once. So it reaches a view that attaches later, and
 * it is then dropped rather than run again on every reattach.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.RouteLinePoint
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState
import com.google.android.gms.maps.model.LatLng

import kotlin.Pair

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements MainView itself, so the presenter can call it like a view. The views set and the
 * viewCommands queue come from MvpViewState, and every override below shares them.
 */
class `MainView$$State` : MvpViewState<MainView>(), MainView {
    override fun init() {
        val command = InitCommand()
        // beforeApply comes before the view check so the command is queued even when the early
        // return fires. If it moved below the check, calls made with no view attached would
        // vanish.
        viewCommands.beforeApply(command)

        // With no attached view the method ends here and afterApply is skipped, which leaves the
        // command queued. For example, init called before the fragment attaches runs once when it
        // does attach.
        if (hasNotView()) return

        // Every attached view gets the call, so with two views attached init runs twice, once per
        // view, but only one command is queued.
        for (view in views) {
            view.init()
        }
        // afterApply lets the strategy remove the command once it has reached the attached views,
        // so a later reattach does not repeat init.
        viewCommands.afterApply(command)
    }

    /**
     * Runs init on a view that attaches after the call. It is an inner class, so each command
     * keeps a reference to the enclosing state object, and its string name matches the interface
     * method.
     */
    inner class InitCommand internal constructor() : ViewCommand<MainView>("init", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.init()
        }
    }

    /**
     * A null profile is passed through unchanged, both to views attached now and to a view that
     * receives the queued command later.
     */
    override fun showProfile(profile: Profile?) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProfile(profile)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the profile exactly as given, null included, for later delivery.
     */
    inner class ShowProfileCommand internal constructor(val profile: Profile?) :
        ViewCommand<MainView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showProfile(profile)
        }
    }

    override fun showOrder(order: Order) {
        val command = ShowOrderCommand(order)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOrder(order)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stores a reference to the Order object, not a copy, so any change made to that object before
     * delivery is what the view sees.
     */
    inner class ShowOrderCommand internal constructor(val order: Order) :
        ViewCommand<MainView>("showOrder", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showOrder(order)
        }
    }

    /**
     * Both flags travel together in one command, so a delayed delivery keeps the pairing the
     * presenter chose.
     */
    override fun showTariffOptionsAllowed(allowed: Boolean, hasSelectedOptions: Boolean) {
        val command = ShowTariffOptionsAllowedCommand(allowed, hasSelectedOptions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTariffOptionsAllowed(allowed, hasSelectedOptions)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTariffOptionsAllowedCommand internal constructor(val allowed: Boolean, val hasSelectedOptions: Boolean) :
        ViewCommand<MainView>("showTariffOptionsAllowed", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showTariffOptionsAllowed(allowed, hasSelectedOptions)
        }
    }

    /**
     * performRequests is forwarded as given, and the queued command carries the same value, so a
     * view that attaches later gets the same flag an attached view would have.
     */
    override fun showTariff(tariff: Tariff, performRequests: Boolean) {
        val command = ShowTariffCommand(tariff, performRequests)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTariff(tariff, performRequests)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTariffCommand internal constructor(val tariff: Tariff, val performRequests: Boolean) :
        ViewCommand<MainView>("showTariff", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showTariff(tariff, performRequests)
        }
    }

    override fun showTariffList(tariffList: List<Tariff>, isLongNames: Boolean) {
        val command = ShowTariffListCommand(tariffList, isLongNames)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTariffList(tariffList, isLongNames)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The list reference is captured as is, so an empty list is queued and delivered like any
     * other.
     */
    inner class ShowTariffListCommand internal constructor(val tariffList: List<Tariff>, val isLongNames: Boolean) :
        ViewCommand<MainView>("showTariffList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showTariffList(tariffList, isLongNames)
        }
    }

    override fun showTariffGroup(tariffGroup: TariffGroup) {
        val command = ShowTariffGroupCommand(tariffGroup)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTariffGroup(tariffGroup)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTariffGroupCommand internal constructor(val tariffGroup: TariffGroup) :
        ViewCommand<MainView>("showTariffGroup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showTariffGroup(tariffGroup)
        }
    }

    /**
     * Each Pair couples a Boolean with a TariffGroup. This layer neither reads nor reorders the
     * pairs and passes the list through unchanged.
     */
    override fun showTariffGroupList(tariffGroupList: List<Pair<Boolean, TariffGroup>>) {
        val command = ShowTariffGroupListCommand(tariffGroupList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTariffGroupList(tariffGroupList)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTariffGroupListCommand internal constructor(val tariffGroupList: List<Pair<Boolean, TariffGroup>>) :
        ViewCommand<MainView>("showTariffGroupList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showTariffGroupList(tariffGroupList)
        }
    }

    override fun showAddressList(addressList: List<Address>, isShouldCostRequest: Boolean) {
        val command = ShowAddressListCommand(addressList, isShouldCostRequest)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAddressList(addressList, isShouldCostRequest)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowAddressListCommand internal constructor(val addressList: List<Address>, val isShouldCostRequest: Boolean) :
        ViewCommand<MainView>("showAddressList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showAddressList(addressList, isShouldCostRequest)
        }
    }

    /**
     * Has its own command separate from showAddressList. If both are called while no view is
     * attached, both wait in the queue at once.
     */
    override fun updateAddressBlock(addressList: List<Address>) {
        val command = UpdateAddressBlockCommand(addressList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateAddressBlock(addressList)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateAddressBlockCommand internal constructor(val addressList: List<Address>) :
        ViewCommand<MainView>("updateAddressBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.updateAddressBlock(addressList)
        }
    }

    override fun initCheckingOrderInfo(processing: Boolean, shouldStartTracking: Boolean) {
        val command = InitCheckingOrderInfoCommand(processing, shouldStartTracking)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initCheckingOrderInfo(processing, shouldStartTracking)
        }
        viewCommands.afterApply(command)
    }

    inner class InitCheckingOrderInfoCommand internal constructor(val processing: Boolean, val shouldStartTracking: Boolean) :
        ViewCommand<MainView>("initCheckingOrderInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.initCheckingOrderInfo(processing, shouldStartTracking)
        }
    }

    /**
     * The Int is forwarded untouched, and no range is enforced on it here.
     */
    override fun restartMap(map: Int) {
        val command = RestartMapCommand(map)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.restartMap(map)
        }
        viewCommands.afterApply(command)
    }

    inner class RestartMapCommand internal constructor(val map: Int) :
        ViewCommand<MainView>("restartMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.restartMap(map)
        }
    }

    override fun showOrderCreationWarning() {
        val command = ShowOrderCreationWarningCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOrderCreationWarning()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments. If showOrderCreationWarning is called twice with no view attached, two
     * commands are queued and the next view to attach gets the warning twice.
     */
    inner class ShowOrderCreationWarningCommand internal constructor() :
        ViewCommand<MainView>("showOrderCreationWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showOrderCreationWarning()
        }
    }

    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        val command = ShowNetworkErrorDialogCommand(listener)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showNetworkErrorDialog(listener)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the listener reachable for as long as it stays queued. With no view
     * attached, that lasts until a view attaches.
     */
    inner class ShowNetworkErrorDialogCommand internal constructor(val listener: RequestStatusListener) :
        ViewCommand<MainView>("showNetworkErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showNetworkErrorDialog(listener)
        }
    }

    override fun prepareCarsRequest() {
        val command = PrepareCarsRequestCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.prepareCarsRequest()
        }
        viewCommands.afterApply(command)
    }

    inner class PrepareCarsRequestCommand internal constructor() :
        ViewCommand<MainView>("prepareCarsRequest", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.prepareCarsRequest()
        }
    }

    /**
     * The nested Pair is forwarded without being opened. What its Booleans and String mean is left
     * to the view.
     */
    override fun showMarker(marker: Pair<Boolean, Pair<Boolean, String>>) {
        val command = ShowMarkerCommand(marker)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMarker(marker)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMarkerCommand internal constructor(val marker: Pair<Boolean, Pair<Boolean, String>>) :
        ViewCommand<MainView>("showMarker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showMarker(marker)
        }
    }

    /**
     * Route points and coordinates travel as one Pair in one command, so they are always delivered
     * together.
     */
    override fun showRouteLine(route: Pair<List<RouteLinePoint>, List<LatLng>>) {
        val command = ShowRouteLineCommand(route)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRouteLine(route)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRouteLineCommand internal constructor(val route: Pair<List<RouteLinePoint>, List<LatLng>>) :
        ViewCommand<MainView>("showRouteLine", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showRouteLine(route)
        }
    }

    /**
     * Time and distance are Doubles forwarded as is, with no rounding or unit change here.
     */
    override fun showOrderSummaryData(summaryTime: Double, summaryDistance: Double) {
        val command = ShowOrderSummaryDataCommand(summaryTime, summaryDistance)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOrderSummaryData(summaryTime, summaryDistance)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowOrderSummaryDataCommand internal constructor(val summaryTime: Double, val summaryDistance: Double) :
        ViewCommand<MainView>("showOrderSummaryData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showOrderSummaryData(summaryTime, summaryDistance)
        }
    }

    /**
     * All five arguments are captured into one command. offeredPrice is the only one that may be
     * null.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String, offeredPrice: String?) {
        val command = StartTrackingCommand(orderId, orderNumber, orderType, orderStatus, offeredPrice)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.startTracking(orderId, orderNumber, orderType, orderStatus, offeredPrice)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The field order matches the view method's parameter order, and apply relies on that when it
     * passes the fields back.
     */
    inner class StartTrackingCommand internal constructor(
        val orderId: String, val orderNumber: String,
        val orderType: String, val orderStatus: String, val offeredPrice: String?
    ) :
        ViewCommand<MainView>("startTracking", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.startTracking(orderId, orderNumber, orderType, orderStatus, offeredPrice)
        }
    }

    override fun showCarList(carList: List<Car>) {
        val command = ShowCarListCommand(carList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showCarList(carList)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowCarListCommand internal constructor(val carList: List<Car>) :
        ViewCommand<MainView>("showCarList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showCarList(carList)
        }
    }

    /**
     * ScreenState is forwarded without inspection, and the view decides what to show for it.
     */
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowScreenStateCommand internal constructor(val screenState: ScreenState) :
        ViewCommand<MainView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showScreenState(screenState)
        }
    }

    /**
     * The durations are Ints passed through with no conversion here.
     */
    override fun showCarsDuration(durationList: List<Int>) {
        val command = ShowCarsDurationCommand(durationList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showCarsDuration(durationList)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowCarsDurationCommand internal constructor(val durationList: List<Int>) :
        ViewCommand<MainView>("showCarsDuration", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showCarsDuration(durationList)
        }
    }

    /**
     * Like init, a call made before any view is attached waits in the queue and runs once on the
     * first view that attaches.
     */
    override fun onFirstLaunch() {
        val command = OnFirstLaunchCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onFirstLaunch()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Has no arguments, so the queued command is the only record that this call is still waiting
     * for a view.
     */
    inner class OnFirstLaunchCommand internal constructor() :
        ViewCommand<MainView>("onFirstLaunch", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.onFirstLaunch()
        }
    }
}
