/*
 * Declares one contract that joins local storage of orders and their addresses, time intervals and
 * passengers with server calls that price, create, update, rate, tip, reject and answer offers on
 * orders. Local methods return results directly: some inserts give back a Long key, and single
 * lookups are nullable when nothing matches. Server methods return Unit and report only through
 * the given RequestCallbackListener, so callers must wait for the callback. Orders are reached
 * both by a Long id and by a String uuid or order id.
 */
package com.galrevan.pro.data.repository.order

import android.content.Context
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.BaseRepository
import java.io.File

interface OrderRepository: BaseRepository {



    /**
     * Returns a Long key of the same type the setOrder* and address methods take as orderId.
     */
    fun insertOrder(order: Order): Long

    fun upsertOrder(order: Order)

    /**
     * Overloaded with the String uuid form below, and both return null when no order matches.
     */
    fun getOrder(id: Long): Order?

    fun getOrder(uuid: String): Order?

    fun getTempOrderList(): List<Order>

    /**
     * Nullable single-order form of getTempOrderList, so callers must handle null.
     */
    fun getTempOrder(): Order?

    fun getActiveOrderList(): List<Order>

    /**
     * Nullable single-order form of getActiveOrderList.
     */
    fun getActiveOrder(): Order?

    fun setOrderDeliveryCost(orderId: Long, cost: Double)

    fun setOrderTime(orderId: Long, time: String)

    fun setOrderUUID(orderId: Long, uuid: String)

    fun setOrderProviderAddress(orderId: Long, addressId: String?)

    fun setOrderDeliveryType(orderId: Long, deliveryType: String)

    fun setOrderTimeInterval(orderId: Long, intervalId: String?)

    fun setOrderBonus(orderId: Long, bonus: String)

    fun setOrderPromo(orderId: Long, promo: String)

    fun setOrderNumber(orderId: Long, orderNumber: String)

    /**
     * Unlike the other setters, this one is keyed by a String order id and returns an Int that the
     * caller can read.
     */
    fun setOrderStatus(orderId: String, orderStatus: String): Int

    fun deleteAddressList(orderId: Long)

    fun deleteAddress(address: Address)

    /**
     * Returns an Int, while the updateOrder below returns nothing.
     */
    fun updateOrderAsync(order: Order): Int

    fun updateOrder(order: Order)

    fun insertAddress(address: Address)

    /**
     * Same input as insertAddress, but returns the Long key.
     */
    fun insertAddressI(address: Address): Long

    fun updateAddress(address: Address)

    fun getLastAddress(orderId: Long): Address?

    fun getFirstAddress(orderId: Long): Address?

    fun getAddress(id: Long): Address?

    fun getAddresses(orderId: Long): List<Address>

    fun insertOrderTimeInterval(timeInterval: OrderTimeInterval)

    /**
     * With the String? overload below, a bare null argument is ambiguous in Kotlin, so callers
     * must pass a typed value.
     */
    fun getOrderTimeInterval(id: Long?): OrderTimeInterval?

    fun getOrderTimeInterval(intervalId: String?): OrderTimeInterval?

    fun deleteOrderTimeInterval(orderId: Long)

    /**
     * Deletes by the object, while the overload above deletes by a Long orderId.
     */
    fun deleteOrderTimeInterval(timeInterval: OrderTimeInterval)

    fun insertPassenger(passenger: Passenger)

    fun updatePassenger(passenger: Passenger)

    /**
     * Takes the Long orderId separately from the passenger.
     */
    fun upsertPassenger(passenger: Passenger, orderId: Long)

    fun getPassenger(id: Long): Passenger?

    fun getPassenger(orderId: String): Passenger?

    fun deletePassenger(orderId: String)

    fun deletePassenger(passenger: Passenger)

    /**
     * Result comes back through the listener; isPeriodic and withRouteLine are passed to the
     * request as given.
     */
    fun requestOrderInfo(
        profile: Profile,
        isPeriodic: Boolean,
        withRouteLine: Boolean,
        orderId: String,
        listener: RequestCallbackListener
    )

    /**
     * Takes only a requestId besides the profile, with no order data.
     */
    fun updateOrderResult(
        profile: Profile,
        requestId: String,
        listener: RequestCallbackListener
    )

    fun updateProfileRequest(
        profile: Profile,
        oldPhone: String,
        photo: File?,
        listener: RequestCallbackListener
    )

    /**
     * Server-side overload of updateOrder; it carries the address list and an optional
     * offeredPrice.
     */
    fun updateOrder(
        profile: Profile,
        order: Order,
        addressList: List<Address>,
        offeredPrice: String?,
        listener: RequestCallbackListener
    )

    /**
     * endDate comes before startDate in the parameter order, so positional calls must not swap
     * them.
     */
    fun getOrderList(
        context: Context,
        profile: Profile,
        endDate: Long,
        page: Int,
        pageSize: Int,
        startDate: Long,
        statusGroup: String,
        callbackListener: RequestCallbackListener
    )

    fun getOrderPrice(
        context: Context,
        order: Order,
        timeInterval: OrderTimeInterval?,
        profile: Profile,
        addressList: List<Address>,
        promoCode: String?,
        passenger: Passenger?,
        cartList: List<CartItem>?,
        cartCost: String?,
        deliveryType: String?,
        addressId: String?,
        withIntercom: Boolean?,
        requestCallbackListener: RequestCallbackListener
    )

    /**
     * Takes the inputs of getOrderPrice plus isPrepaymentRequired, unitQuantity and offeredPrice.
     */
    fun createOrderRequest(
        context: Context,
        order: Order,
        timeInterval: OrderTimeInterval?,
        profile: Profile,
        addressList: List<Address>,
        promoCode: String?,
        isPrepaymentRequired: Boolean,
        passenger: Passenger?,
        cartList: List<CartItem>?,
        cartCost: String?,
        deliveryType: String?,
        addressId: String?,
        unitQuantity: String?,
        withIntercom: Boolean?,
        offeredPrice: String?,
        listener: RequestCallbackListener
    )

    fun sendResponseOfOrderRequest(
        profile: Profile,
        grade: String,
        orderId: String,
        comment: String,
        listener: RequestCallbackListener
    )

    fun sendTipForWorker(
        profile: Profile,
        orderId: String,
        type: String,
        value: String,
        listener: RequestCallbackListener
    )

    fun rejectOrder(
        profile: Profile,
        statusId: String,
        comment: String?,
        orderId: String,
        listener: RequestCallbackListener
    )

    fun getOfferOrderResponses(
        context: Context,
        profile: Profile,
        orderId: String,
        listener: RequestCallbackListener
    )

    fun updateOrderOfferResponse(
        profile: Profile,
        status: String,
        orderId: String,
        responseUUID: String,
        listener: RequestCallbackListener
    )

    fun updateOrderOfferResponseResult(
        profile: Profile,
        requestId: String,
        listener: RequestCallbackListener
    )

    fun costingOrderRequest(
        profile: Profile,
        order: Order,
        addresses: List<Address>,
        tariffs: List<Tariff>,
        listener: RequestCallbackListener
    )

    /**
     * Takes no arguments; its name pairs it with costingOrderRequest.
     */
    fun cancelCostingOrderRequest()

    /**
     * Takes no arguments; its name pairs it with getOrderPrice.
     */
    fun cancelOrderPriceRequest()

}
