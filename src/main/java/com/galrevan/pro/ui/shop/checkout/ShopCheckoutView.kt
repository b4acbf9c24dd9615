/*
 * Declares the checkout screen's view contract: the calls that pass the loaded profile, order and
 * tariff, the address, time, cost, payment, delivery and passenger details, screen, bonus and
 * warning states, and the start of order tracking. Every method carries the one-execution
 * strategy, so a call is queued, applied once to the view and then dropped, not replayed when a
 * view reattaches.
 */
package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MyMvpView

import moxy.viewstate.strategy.alias.OneExecution

interface ShopCheckoutView : MyMvpView
{
	@OneExecution
	fun initVars(profile: Profile, order: Order, tariff: Tariff)

	@OneExecution
	fun initCheckingOrderInfo(processing: Boolean, shouldStartTracking: Boolean)

	@OneExecution
	fun changeAddressIsSupportedStatus(addressIsSupported: Boolean)

	// isAllowToCreateOrder and isToday are nullable, so an implementation must handle an unknown
	// value as distinct from false.
	@OneExecution
	fun showOrderTime(orderTime: String, isAllowToCreateOrder: Boolean?, isToday: Boolean?)

	@OneExecution
	fun showAddress(address: Address)

	@OneExecution
	fun showOrder(order: Order)

	// Only summaryCost is required; the undiscounted total, delivery cost and discount text may
	// each be null and must be treated as absent.
	@OneExecution
	fun showCostValue(summaryCost: Double, summaryCostNoDiscount: Double?, deliveryCost: Double?, discount: String?)

	@OneExecution
	fun showPayment(payment: PaymentType)

	@OneExecution
	fun showDeliveryType(deliveryType: String)

	@OneExecution
	fun showPassenger(orderForYourself: Boolean, passenger: Passenger?)

	@OneExecution
	fun startTracking(orderId: String, orderNumber: String, orderType: String)

	@OneExecution
	fun showOrderCreationWarning()

	@OneExecution
	fun showScreenState(screenState: ScreenState)

	@OneExecution
	fun showWarning(text: String)

	@OneExecution
	fun showBonusUpdateState(screenState: ScreenState)
}
