/*
 * Implements the checkout view interface as a Moxy view state that stands between callers and the
 * real views. Each override wraps its arguments in a command object and hands it to the command
 * queue. It then forwards the call to every attached view and lets the command's strategy finish
 * with it. The inner command classes keep the arguments so a queued call can be replayed through
 * apply on a view that attaches later. Every command uses the one-execution strategy except the
 * profile command, which uses add-to-end-single so the latest profile stays queued.
 */
package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Extends MvpViewState, which supplies the views collection, the viewCommands queue and the
 * hasNotView check that every override below relies on.
 */
class `ShopCheckoutView$$State` : MvpViewState<ShopCheckoutView>(), ShopCheckoutView
{
	override fun initVars(profile: Profile, order: Order, tariff: Tariff)
	{
	    // Building the command first captures the exact arguments, so the same call can be
	    // replayed later without the original caller.
	    val command: ViewCommand<ShopCheckoutView>
	            = InitVarsCommand(profile, order, tariff)
	    // beforeApply lets the command's strategy place it in the queue before any view sees it;
	    // this is what keeps the command waiting when no view is attached.
	    viewCommands.beforeApply(command)

	    // Returning here skips afterApply, so with no view attached the command stays queued and
	    // is applied once a view attaches, instead of being lost.
	    if (hasNotView()) { return }

	    // Each attached view gets the call directly, in the collection's iteration order; with two
	    // views attached, initVars runs twice, once per view.
	    for (view in views)
	        view.initVars(profile, order, tariff)

	    // afterApply lets the strategy finish with the command; for a one-execution command it
	    // removes it, so a view that attaches later does not run initVars again.
	    viewCommands.afterApply(command)
	}

	override fun initCheckingOrderInfo(processing: Boolean, shouldStartTracking: Boolean)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = InitCheckingOrderInfoCommand(processing, shouldStartTracking)
        viewCommands.beforeApply(command)

        if (hasNotView()) { return }

        for (view in views)
            view.initCheckingOrderInfo(processing, shouldStartTracking)

        viewCommands.afterApply(command)
    }

	override fun changeAddressIsSupportedStatus(addressIsSupported: Boolean)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ChangeAddressIsSupportedStatusCommand(addressIsSupported)
        viewCommands.beforeApply(command)

        if (hasNotView()) { return }

        for (view in views)
            view.changeAddressIsSupportedStatus(addressIsSupported)

        viewCommands.afterApply(command)
    }

	// The nullable flags are stored unchanged in the command, so a null reaches the view the same
	// way on the direct call and on a later replay.
	override fun showOrderTime(orderTime: String, isAllowToCreateOrder: Boolean?, isToday: Boolean?)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ShowOrderTimeCommand(orderTime, isAllowToCreateOrder, isToday)
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.showOrderTime(orderTime, isAllowToCreateOrder, isToday)

        viewCommands.afterApply(command)
    }

	override fun showAddress(address: Address)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ShowAddressCommand(address)
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.showAddress(address)

        viewCommands.afterApply(command)
    }

	override fun showOrder(order: Order)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ShowOrderCommand(order)
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.showOrder(order)

        viewCommands.afterApply(command)
    }

	// All four cost values, nulls included, are captured in one command, so a replay shows one
	// consistent set instead of fields mixed from separate calls.
	override fun showCostValue(summaryCost: Double, summaryCostNoDiscount: Double?, deliveryCost: Double?, discount: String?)
	{
	    val command: ViewCommand<ShopCheckoutView>
            = ShowCostValueCommand(summaryCost, summaryCostNoDiscount, deliveryCost, discount)
        viewCommands.beforeApply(command)

        if (hasNotView()) { return }

        for (view in views)
            view.showCostValue(summaryCost, summaryCostNoDiscount, deliveryCost, discount)

        viewCommands.afterApply(command)
    }

	// Unlike every other override here, this one's command uses add-to-end-single: it stays queued
	// after afterApply, replaces any earlier ShowProfileCommand, and the latest profile is shown
	// again to each view that attaches.
	override fun showProfile(profile: Profile)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ShowProfileCommand(profile)
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.showProfile(profile)

        viewCommands.afterApply(command)
    }

	override fun showPayment(payment: PaymentType)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowPaymentCommand(payment)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showPayment(payment)

		viewCommands.afterApply(command)
	}

	override fun showDeliveryType(deliveryType: String)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowDeliveryTypeCommand(deliveryType)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showDeliveryType(deliveryType)

		viewCommands.afterApply(command)
	}

	override fun showPassenger(orderForYourself: Boolean, passenger: Passenger?)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowPassengerCommand(orderForYourself, passenger)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showPassenger(orderForYourself, passenger)

		viewCommands.afterApply(command)
	}

	// Because this is one-execution, a tracking start issued while no view is attached runs once
	// on the next attach and is not repeated on later ones.
	override fun startTracking(orderId: String, orderNumber: String, orderType: String)
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = StartTrackingCommand(orderId, orderNumber, orderType)
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.startTracking(orderId, orderNumber, orderType)

        viewCommands.afterApply(command)
    }

	// Takes no arguments, yet still goes through the queue, so a warning raised while detached is
	// shown once when a view attaches.
	override fun showOrderCreationWarning()
	{
	    val command: ViewCommand<ShopCheckoutView>
	            = ShowOrderCreationWarningCommand()
	    viewCommands.beforeApply(command)

	    if (hasNotView()) { return }

	    for (view in views)
	        view.showOrderCreationWarning()

        viewCommands.afterApply(command)
    }

	override fun showScreenState(screenState: ScreenState)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowScreenStateCommand(screenState)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showScreenState(screenState)

		viewCommands.afterApply(command)
	}

	override fun showWarning(text: String)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowWarningCommand(text)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showWarning(text)

		viewCommands.afterApply(command)
	}

	// Shares the ScreenState type with showScreenState but goes through its own command class, so
	// the two states are queued and applied independently of each other.
	override fun showBonusUpdateState(screenState: ScreenState)
	{
		val command: ViewCommand<ShopCheckoutView>
				= ShowBonusUpdateStateCommand(screenState)
		viewCommands.beforeApply(command)

		if (hasNotView()) { return }

		for (view in views)
			view.showBonusUpdateState(screenState)

		viewCommands.afterApply(command)
	}

	// Holds the three values passed to initVars; the name and strategy class given to ViewCommand
	// label the command and decide how the queue keeps or drops it.
	inner class InitVarsCommand(
		val profile: Profile,
		val order: Order,
		val tariff: Tariff
	) : ViewCommand<ShopCheckoutView>("initVars",
		OneExecutionStateStrategy::class.java)
	{
	    /**
	     * The queue calls this when it replays the command, passing the view that should receive
	     * the stored arguments.
	     */
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.initVars(profile, order, tariff)
        }
    }

	inner class InitCheckingOrderInfoCommand(
		val processing: Boolean,
		val shouldStartTracking: Boolean
	) : ViewCommand<ShopCheckoutView>("initCheckingOrderInfo",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.initCheckingOrderInfo(processing, shouldStartTracking)
        }
    }

	inner class ChangeAddressIsSupportedStatusCommand(
		val addressIsSupported: Boolean
	) : ViewCommand<ShopCheckoutView>("changeAddressIsSupportedStatus",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.changeAddressIsSupportedStatus(addressIsSupported)
        }
    }

	inner class ShowOrderTimeCommand(
		val orderTime: String,
		val isAllowToCreateOrder: Boolean?,
		val isToday: Boolean?
	) : ViewCommand<ShopCheckoutView>("showOrderTime",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showOrderTime(orderTime, isAllowToCreateOrder, isToday)
        }
    }

	inner class ShowAddressCommand(
		val address: Address
	) : ViewCommand<ShopCheckoutView>("showAddress",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showAddress(address)
        }
    }

	inner class ShowOrderCommand(val order: Order) :
		ViewCommand<ShopCheckoutView>("showOrder",
			OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showOrder(order)
        }
    }

	// Keeps the nullable cost fields nullable, so a replay passes null exactly where the original
	// call did.
	inner class ShowCostValueCommand(
		val summaryCost: Double,
		val summaryCostNoDiscount: Double?,
		val deliveryCost: Double?,
		val discount: String?
	) : ViewCommand<ShopCheckoutView>("showCostValue",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showCostValue(
	            summaryCost,
                summaryCostNoDiscount,
                deliveryCost,
                discount
            )
        }
    }

	// This is the only command class given AddToEndSingleStrategy. Changing it to one-execution
	// would stop a reattached view from getting the profile back.
	inner class ShowProfileCommand(
		val profile: Profile
	) : ViewCommand<ShopCheckoutView>("showProfile",
		AddToEndSingleStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showProfile(profile)
        }
    }

	inner class ShowPaymentCommand(
			val payment: PaymentType
	) : ViewCommand<ShopCheckoutView>("showPayment",
			OneExecutionStateStrategy::class.java)
	{
		override fun apply(view: ShopCheckoutView)
		{
			view.showPayment(payment)
		}
	}

	inner class ShowDeliveryTypeCommand(
			val deliveryType: String
	) : ViewCommand<ShopCheckoutView>("showDeliveryType",
			OneExecutionStateStrategy::class.java)
	{
		override fun apply(view: ShopCheckoutView)
		{
			view.showDeliveryType(deliveryType)
		}
	}

	// passenger is stored even when null, so a replay reproduces a call made without passenger
	// details.
	inner class ShowPassengerCommand(
			val orderForYourself: Boolean,
			val passenger: Passenger?
	) : ViewCommand<ShopCheckoutView>("showPassenger",
			OneExecutionStateStrategy::class.java)
	{
		override fun apply(view: ShopCheckoutView)
		{
			view.showPassenger(orderForYourself, passenger)
		}
	}

	inner class StartTrackingCommand(
		val orderId: String,
		val orderNumber: String,
		val orderType: String
	) : ViewCommand<ShopCheckoutView>("startTracking",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.startTracking(orderId, orderNumber, orderType)
        }
    }

	// Has no fields because showOrderCreationWarning takes no arguments; each call still builds a
	// fresh instance.
	inner class ShowOrderCreationWarningCommand :
		ViewCommand<ShopCheckoutView>("showOrderCreationWarning",
			OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showOrderCreationWarning()
        }
    }

	inner class ShowScreenStateCommand(
		val screenState: ScreenState
	) : ViewCommand<ShopCheckoutView>("showScreenState",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showScreenState(screenState)
        }
    }

	inner class ShowWarningCommand(
		val text: String
	) : ViewCommand<ShopCheckoutView>("showWarning",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showWarning(text)
        }
    }

	// Like the other one-execution commands, it is dropped after being applied, so a later attach
	// does not show a stale bonus state.
	inner class ShowBonusUpdateStateCommand(
		val screenState: ScreenState
	) : ViewCommand<ShopCheckoutView>("showBonusUpdateState",
		OneExecutionStateStrategy::class.java)
	{
	    override fun apply(view: ShopCheckoutView)
	    {
	        view.showBonusUpdateState(screenState)
        }
    }

}
