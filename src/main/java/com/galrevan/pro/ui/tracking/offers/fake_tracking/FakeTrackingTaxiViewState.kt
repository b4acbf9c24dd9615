/*
 * Relays each FakeTrackingTaxiView call to every attached view and keeps a command queue that
 * restores the screen for views that attach later. Each method builds a command holding its
 * arguments, registers it with viewCommands, calls all attached views directly and then marks the
 * command applied. Whether a call survives depends on the strategy its command names.
 * AddToEndSingle commands stay in the queue with only the newest of each kind, while Skip commands
 * are never queued.
 */
package com.galrevan.pro.ui.tracking.offers.fake_tracking

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/**
 * Each method runs beforeApply, the hasNotView check, the loop and afterApply in that order, and
 * that order must stay the same. Moving beforeApply below the check would drop AddToEndSingle
 * calls made while detached.
 */
class `FakeTrackingTaxiView$$State` : MvpViewState<FakeTrackingTaxiView>(), FakeTrackingTaxiView {
    override fun initVars(profile: Profile, order: Order?) {
        val command = InitVarsCommand(profile, order)
        // For AddToEndSingleStrategy this removes any earlier InitVarsCommand from the queue and
        // appends this one. After two calls made while detached, an attaching view gets only the
        // second profile and order.
        viewCommands.beforeApply(command)

        // The early return skips afterApply. For both strategies used here afterApply leaves the
        // queue unchanged, so returning still keeps any queued command.
        if (hasNotView()) return

        for (view in views) {
            // order may be null and is passed on as given; the queued command keeps the same null
            // for replay.
            view.initVars(profile, order)
        }
        viewCommands.afterApply(command)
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

    override fun showAddressList(addressList: List<Address>, withRipple: Boolean) {
        val command = ShowAddressListCommand(addressList, withRipple)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAddressList(addressList, withRipple)
        }

        // afterApply does not remove an AddToEndSingle command, so this address list, with its
        // withRipple flag, is applied again to each view that attaches later.
        viewCommands.afterApply(command)
    }

    override fun showOfferList() {
        // ShowOfferListCommand has no arguments. Under SkipStrategy beforeApply does not queue it,
        // so a call made with no view attached has no effect at all.
        val command = ShowOfferListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOfferList()
        }

        viewCommands.afterApply(command)
    }

    override fun initCheckingOrderInfo(processing: Boolean) {
        val command = InitCheckingOrderInfoCommand(processing)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initCheckingOrderInfo(processing)
        }

        viewCommands.afterApply(command)
    }

    override fun initCheckingUpdateOrder(processing: Boolean, requestId: String?) {
        val command = InitCheckingUpdateOrderCommand(processing, requestId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initCheckingUpdateOrder(processing, requestId)
        }

        viewCommands.afterApply(command)
    }

    override fun showOfferedPrice(offeredPrice: String?) {
        val command = ShowOfferedPriceCommand(offeredPrice)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOfferedPrice(offeredPrice)
        }

        viewCommands.afterApply(command)
    }

    override fun showRejectButton(show: Boolean) {
        val command = ShowRejectButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRejectButton(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showChangeButtonState(enabled: Boolean) {
        // A button state sent while no view is attached is discarded and is not replayed to a view
        // that attaches later.
        val command = ShowChangeButtonStateCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showChangeButtonState(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command stores one call's arguments and replays them on a view in apply. The second
     * constructor argument decides how viewCommands queues it.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<FakeTrackingTaxiView>("showScreenState", SkipStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowChangeButtonStateCommand(val enabled: Boolean) : ViewCommand<FakeTrackingTaxiView>("showChangeButtonState", SkipStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showChangeButtonState(enabled)
        }
    }

    inner class ShowRejectButtonCommand(val show: Boolean) : ViewCommand<FakeTrackingTaxiView>("showRejectButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showRejectButton(show)
        }
    }

    inner class ShowOfferedPriceCommand(val offeredPrice: String?) : ViewCommand<FakeTrackingTaxiView>("showOfferedPrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showOfferedPrice(offeredPrice)
        }
    }

    /**
     * AddToEndSingle keeps one command per command class, so a newer initCheckingUpdateOrder call
     * replaces the earlier one even if its processing flag differs. Only the last pair of
     * processing and requestId replays.
     */
    inner class InitCheckingUpdateOrderCommand(val processing: Boolean, val requestId: String?) : ViewCommand<FakeTrackingTaxiView>("initCheckingUpdateOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.initCheckingUpdateOrder(processing, requestId)
        }
    }

    inner class InitCheckingOrderInfoCommand(val processing: Boolean) : ViewCommand<FakeTrackingTaxiView>("initCheckingOrderInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.initCheckingOrderInfo(processing)
        }
    }

    inner class ShowOfferListCommand : ViewCommand<FakeTrackingTaxiView>("showOfferList", SkipStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showOfferList()
        }
    }

    inner class ShowAddressListCommand(val addressList: List<Address>, val withRipple: Boolean) : ViewCommand<FakeTrackingTaxiView>("showAddressList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showAddressList(addressList, withRipple)
        }
    }

    inner class ShowOrderCommand(val order: Order) : ViewCommand<FakeTrackingTaxiView>("showOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.showOrder(order)
        }
    }

    inner class InitVarsCommand(val profile: Profile, val order: Order?) : ViewCommand<FakeTrackingTaxiView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FakeTrackingTaxiView) {
            view.initVars(profile, order)
        }
    }
}
