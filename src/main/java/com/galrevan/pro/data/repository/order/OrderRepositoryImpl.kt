/*
 * Keeps orders and their addresses, passengers and delivery time intervals in local storage
 * through orderDao, and sends order, pricing, grading, tip and profile requests through clientApi.
 * Each network method builds a TreeMap of request values and passes it with the Profile to
 * getHeaders, then hands the same values to the clientApi call as separate arguments. The call
 * runs off the main thread and its result is observed on the Android main thread. handleResponse
 * then turns the reply into onSuccess or onError on the RequestCallbackListener. Price and costing
 * subscriptions live in their own containers so each can be cancelled alone, the other requests go
 * into the inherited compositeDisposable, and dispose releases all of them.
 */
package com.galrevan.pro.data.repository.order

import android.content.Context
import android.text.TextUtils

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.response.CostingOrderResponse
import com.galrevan.pro.data.network.response.base.BaseResponse
import com.galrevan.pro.data.network.response.order.CreateOrderResponse
import com.galrevan.pro.data.network.response.order.OrderInfoResponse
import com.galrevan.pro.data.network.response.order.OrderListResponse
import com.galrevan.pro.data.network.response.order.OrderRatingResponse
import com.galrevan.pro.data.network.response.order.PrepareOrderResponse
import com.galrevan.pro.data.network.response.order.RejectOrderResponse
import com.galrevan.pro.data.network.response.order.UpdateOrderResponse
import com.galrevan.pro.data.network.response.order.UpdateOrderResponseResult
import com.galrevan.pro.data.network.response.order.WorkerTipsResponse
import com.galrevan.pro.data.network.response.order.price_offering.OfferWorkerListResponse
import com.galrevan.pro.data.network.response.order.price_offering.UpdateWorkerOfferResponse
import com.galrevan.pro.data.network.response.order.price_offering.UpdateWorkerOfferResponseResult
import com.galrevan.pro.data.network.response.profile.UpdateProfileResponse
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.data.storage.dao.OrderDao
import com.galrevan.pro.data.storage.dao.TenantDao

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Реализация методов для работы с заказами
 */
class OrderRepositoryImpl(private val clientApi: ClientApi,
                          private val tenantDao: TenantDao,
                          private val orderDao: OrderDao,
                          private val context: Context,
                          private val helper: PreferencesHelper) : BaseRepositoryImpl(), OrderRepository {

    /**
     * Holds only the subscriptions started by costingOrderRequest, so cancelCostingOrderRequest
     * can drop a pending costing call without touching other requests. Once dispose() has disposed
     * it, RxJava disposes anything added later at once, so a costing request started after that
     * never delivers.
     */
    var costingOrderDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Same arrangement as costingOrderDisposable, but for getOrderPrice and
     * cancelOrderPriceRequest.
     */
    var orderPriceDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Inserts through the DAO and drops its return value; insertAddressI is the variant for
     * callers that need it.
     */
    override fun insertAddress(address: Address) {
        orderDao.insertAddress(address)
    }

    /**
     * Same DAO insert as insertAddress, but hands back the Long that orderDao.insertAddress
     * returns.
     */
    override fun insertAddressI(address: Address): Long {
        return orderDao.insertAddress(address)
    }

    override fun updateAddress(address: Address) {
        orderDao.updateAddress(address)
    }

    override fun getAddress(addressId: Long): Address? {
        return orderDao.getAddress(addressId)
    }

    /**
     * Which address counts as first or last is decided by the DAO; this class adds no ordering of
     * its own.
     */
    override fun getFirstAddress(orderId: Long): Address? {
        return orderDao.getFirstAddress(orderId)
    }

    override fun getLastAddress(orderId: Long): Address? {
        return orderDao.getLastAddress(orderId)
    }

    override fun getAddresses(orderId: Long): List<Address> {
        return orderDao.getAddresses(orderId)
    }

    override fun deleteAddressList(orderId: Long) {
        orderDao.deleteAddressList(orderId)
    }

    override fun deleteAddress(address: Address) {
        orderDao.deleteAddress(address)
    }

    /**
     * Returns whatever orderDao.insertOrder returns, unchanged.
     */
    override fun insertOrder(order: Order) = orderDao.insertOrder(order)

    override fun updateOrder(order: Order) {
        orderDao.updateOrder(order)
    }

    override fun upsertOrder(order: Order) {
        orderDao.upsertOrder(order)
    }

    /**
     * Returns the DAO's result unchanged; this method does no threading of its own.
     */
    override fun updateOrderAsync(order: Order) = orderDao.updateOrderAsync(order)

    override fun setOrderBonus(orderId: Long, bonus: String) {
        orderDao.setOrderBonus(orderId, bonus)
    }

    override fun setOrderPromo(orderId: Long, promo: String) {
        orderDao.setOrderPromo(orderId, promo)
    }

    override fun setOrderDeliveryCost(orderId: Long, cost: Double) {
        orderDao.setOrderDeliveryCost(orderId, cost)
    }

    override fun setOrderDeliveryType(orderId: Long, deliveryType: String) {
        orderDao.setOrderDeliveryType(orderId, deliveryType)
    }

    override fun setOrderNumber(orderId: Long, orderNumber: String) {
        orderDao.setOrderNumber(orderId, orderNumber)
    }

    override fun setOrderProviderAddress(orderId: Long, addressId: String?) {
        orderDao.setOrderProviderAddress(orderId, addressId)
    }

    /**
     * Unlike the neighbouring setters, this one keys the order by its String identifier rather
     * than the Long local key, and it returns the DAO's result.
     */
    override fun setOrderStatus(orderId: String, status: String) = orderDao.setOrderStatus(orderId, status)

    override fun setOrderTime(orderId: Long, time: String) {
        orderDao.setOrderTime(orderId, time)
    }

    override fun setOrderTimeInterval(orderId: Long, intervalId: String?) {
        orderDao.setOrderTimeInterval(orderId, intervalId)
    }

    override fun setOrderUUID(orderId: Long, uuid: String) {
        orderDao.setOrderUUID(orderId, uuid)
    }

    /**
     * The stored order row is read without its addresses, so they are loaded by the order's Long
     * id and attached before returning; when there is no temporary order the result is null.
     */
    override fun getTempOrder(): Order? {
        val order = orderDao.getTempOrder()
        if (order != null) order.addresses = getAddresses(order.id)
        return order
    }

    /**
     * Orders in this list come straight from the DAO and get no addresses attached, unlike
     * getTempOrder.
     */
    override fun getTempOrderList(): List<Order> {
        return orderDao.getTempOrderList()
    }

    /**
     * Same address attachment as getTempOrder, applied to the active order.
     */
    override fun getActiveOrder(): Order? {
        val activeOrder = orderDao.getActiveOrder()
        if (activeOrder != null) activeOrder.addresses = getAddresses(activeOrder.id)
        return activeOrder
    }

    override fun getActiveOrderList(): List<Order> {
        // A null list from the DAO becomes an empty list, so callers never get null here; these
        // orders carry no attached addresses.
        return orderDao.getActiveOrderList() ?: listOf()
    }

    /**
     * The String overload looks the order up through getOrderById and the Long overload through
     * getOrder; neither attaches addresses.
     */
    override fun getOrder(orderId: String): Order? {
        return orderDao.getOrderById(orderId)
    }

    override fun getOrder(orderId: Long): Order? {
        return orderDao.getOrder(orderId)
    }

    override fun insertOrderTimeInterval(timeInterval: OrderTimeInterval) {
        orderDao.insertOrderTimeInterval(timeInterval)
    }

    /**
     * A null id returns null without touching the DAO; the String overload below follows the same
     * rule.
     */
    override fun getOrderTimeInterval(id: Long?): OrderTimeInterval? {
        if (id != null) return orderDao.getOrderTimeInterval(id)
        return null
    }

    override fun getOrderTimeInterval(intervalId: String?): OrderTimeInterval? {
        if (intervalId != null) return orderDao.getOrderTimeInterval(intervalId)
        return null
    }

    override fun deleteOrderTimeInterval(timeInterval: OrderTimeInterval) {
        orderDao.deleteOrderTimeInterval(timeInterval)
    }

    override fun deleteOrderTimeInterval(orderId: Long) {
        orderDao.deleteOrderTimeInterval(orderId)
    }

    /**
     * Checks for an existing passenger through the Long overload of getPassenger, using orderId as
     * the key. If one is found the given passenger is written with an update, otherwise it is
     * inserted; the passenger object itself is not compared with orderId here.
     */
    override fun upsertPassenger(passenger: Passenger, orderId: Long) {
        val oldPassenger = getPassenger(orderId)
        if (oldPassenger != null) orderDao.updatePassenger(passenger)
        else orderDao.insertPassenger(passenger)
    }

    override fun insertPassenger(passenger: Passenger) {
        orderDao.insertPassenger(passenger)
    }

    override fun updatePassenger(passenger: Passenger) {
        orderDao.updatePassenger(passenger)
    }

    override fun getPassenger(id: Long): Passenger? {
        return orderDao.getPassenger(id)
    }

    override fun getPassenger(orderId: String): Passenger? {
        return orderDao.getPassenger(orderId)
    }

    override fun deletePassenger(passenger: Passenger) {
        orderDao.deletePassenger(passenger)
    }

    override fun deletePassenger(orderId: String) {
        orderDao.deletePassenger(orderId)
    }

    /**
     * clear() disposes pending price requests but leaves the container open, so a later
     * getOrderPrice can still add to it.
     */
    override fun cancelOrderPriceRequest() {
        orderPriceDisposable.clear()
    }

    /**
     * Builds the same request fields as createOrderRequest, but with type_request "2", empty
     * passenger fields and no idempotent key, prepayment flag, offered price or unit quantity, and
     * sends them through clientApi.getOrderPrice. JSON and encoding exceptions caught below are
     * logged and leave the affected field at its default. The context parameter shadows the class
     * field, so getHeaders uses the caller's context.
     */
    override fun getOrderPrice(context: Context, order: Order, timeInterval: OrderTimeInterval?, profile: Profile,
                               addressList: List<Address>, promoCode: String?, passenger: Passenger?, cartList: List<CartItem>?, cartCost: String?,
                               deliveryType: String?, addressId: String?, withIntercom: Boolean?, listener: RequestCallbackListener) {

        // Shop orders send the bonus already stored on the order. Other orders send the profile's
        // bonus value when paymentBonus is 1 and "0" otherwise. Example: a non-shop order with
        // paymentBonus 1 and bonusValue " 50 " sends "50".
        val bonus = if (order.orderType == "SHOP") order.bonus
        else {
            // bonusValue must be non-null whenever paymentBonus is 1, or this throws
            // NullPointerException before any request starts.
            if (profile.paymentBonus == 1) profile.bonusValue!!.trim()
            else "0"
        }

        // TreeMap keeps keys in String order, so the map given to getHeaders is sorted
        // alphabetically no matter the order of the assignments below.
        val params = TreeMap<String, String>()
        val addressJson = JSONObject()
        val addressJsonArray = JSONArray()
        // These defaults are what gets sent if building the value fails: an empty address and
        // comment, and a null additionalOptions. A null additionalOptions is also what goes out
        // when no tariff option is selected.
        var encodedAddress = ""
        var encodedComment = ""
        var additionalOptions: String? = null

        try {
            // Any exception while reading or encoding the selected options is caught by the outer
            // block and simply leaves additional_options out.
            val tariffOptionList = tenantDao.getSelectedTariffOptionList(order.tariffId) ?: ArrayList()

            val jsonArrayAddOptions = JSONArray()
            for (tariffOption in tariffOptionList) {
                val jsonObjectOption = JSONObject()
                // Each option becomes an object with option_id and quantity, and the quantity is
                // sent as a string. Example: one option selected twice gives
                // [{"option_id":…,"quantity":"2"}] before URL encoding.
                jsonObjectOption.put("option_id", tariffOption.optionIdSecondary)
                jsonObjectOption.put("quantity", tariffOption.selectedCount.toString())
                jsonArrayAddOptions.put(jsonObjectOption)
            }
            // The key is added only when at least one option is selected, so an empty selection
            // sends neither a map entry nor an argument value.
            if (jsonArrayAddOptions.length() > 0){
                try {
                    additionalOptions = URLEncoder.encode(jsonArrayAddOptions.toString(), "UTF-8")
                    params["additional_options"] = additionalOptions
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every address in the list is sent, empty ones included, unlike costingOrderRequest and
        // updateOrder; a JSONException drops only that one address.
        for (address in addressList) {
            try {
                val jsonObjectAddress = JSONObject()
                jsonObjectAddress.put("city_id", profile.cityId)
                jsonObjectAddress.put("city", address.city)
                jsonObjectAddress.put("label", address.label)
                // An empty street falls back to the label. Backslashes become forward slashes in
                // either case, so a street "A\B" is sent as "A/B".
                jsonObjectAddress.put("street", if (address.street.isEmpty()) address.label.replace("\\", "/") else address.street.replace("\\", "/"))
                jsonObjectAddress.put("house", address.house)
                jsonObjectAddress.put("housing", address.housing)
                jsonObjectAddress.put("porch", address.porch)
                jsonObjectAddress.put("apt", address.apt)
                jsonObjectAddress.put("lat", address.lat)
                jsonObjectAddress.put("lon", address.lon)
                // The intercom flag is written only when withIntercom is true; null and false both
                // leave the key out.
                if (withIntercom != null)
                    if (withIntercom)
                        jsonObjectAddress.put("intercom", address.hasIntercom)
                jsonObjectAddress.put("floor", address.floor)
                addressJsonArray.put(jsonObjectAddress)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            addressJson.put("address", addressJsonArray)
            try {
                // URLEncoder turns spaces into "+", so they are rewritten to "%20", and every
                // "%5C" (an encoded backslash) is removed from the result. Example: a city "New
                // Town" ends up as "New%20Town" inside the encoded JSON, while a literal "+" in
                // the text was already encoded as "%2B" and is untouched.
                encodedAddress = URLEncoder.encode(addressJson.toString(), "UTF-8")
                encodedAddress = encodedAddress.replace("+", "%20").replace("%5C".toRegex(), "")
                // An empty comment is not encoded and stays "". A non-empty one gets the same "+"
                // to "%20" rewrite but keeps its backslashes.
                if (order.comment.isNotEmpty()) {
                    encodedComment = URLEncoder.encode(order.comment, "UTF-8")
                    encodedComment = encodedComment.trim().replace("+", "%20")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                encodedComment = ""
            }

        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        val clientPhone = profile.phone
        val clientId = profile.clientId
        val tariffId = order.tariffId
        val currentTime = Date().time.toString()
        val cityId = profile.cityId
        // TextUtils.isEmpty covers both null and "", so a missing stored token is sent as the
        // literal "emptyToken".
        val deviceToken = helper.getText("device_token").let { if (TextUtils.isEmpty(it)) "emptyToken" else it }
        val orderTime = if (order.orderTime.isNotEmpty()) order.orderTime else ""
        val paymentType = profile.paymentType
        // The card number is sent only for CARD payments and the company only for CORP_BALANCE;
        // any other payment type sends both as empty strings.
        val pan = if (paymentType == "CARD") profile.pan else ""
        val company = if (paymentType == "CORP_BALANCE") profile.company else ""
        var deliveryInfo = ""

        // With no cart, delivery_info stays "". An empty but non-null cart still sends a
        // delivery_info object with an empty cart array.
        if (cartList != null) {
            val deliveryInfoJson = JSONObject()
            val cartItemJsonArray = JSONArray()
            try {
                // JSONObject.put with a null value removes the key, so a null addressId, cartCost
                // or deliveryType is left out of delivery_info rather than sent as JSON null.
                deliveryInfoJson.put("address_id", addressId)
                for (cartItem in cartList) {
                    try {
                        val jsonObjectCartItem = JSONObject()
                        jsonObjectCartItem.put("additive_array", cartItem.additiveIds)
                        jsonObjectCartItem.put("product_id", cartItem.productId)
                        jsonObjectCartItem.put("quantity", cartItem.quantity)
                        // providerId must be non-null and numeric, and typeId numeric. A null or
                        // non-numeric value throws an exception that is not a JSONException, so
                        // neither catch here stops it; the exception leaves getOrderPrice and no
                        // request is sent.
                        jsonObjectCartItem.put("shop_provider", cartItem.providerId!!.toInt())
                        jsonObjectCartItem.put("selected_by_user", if (cartItem.selectedByUser) 1 else 0)
                        jsonObjectCartItem.put("type_id", cartItem.typeId.toInt())

                        cartItemJsonArray.put(jsonObjectCartItem)
                        Timber.d("jsonCartItem $jsonObjectCartItem")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                deliveryInfoJson.put("cart", cartItemJsonArray)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            deliveryInfoJson.put("cart_cost", cartCost)
            deliveryInfoJson.put("delivery_type", deliveryType)
            try {
                deliveryInfo = URLEncoder.encode(deliveryInfoJson.toString(), "UTF-8")
                // Same "+" to "%20" rewrite and "%5C" removal as the address.
                deliveryInfo = deliveryInfo.replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        params["address"] = encodedAddress
        params["bonus_payment"] = bonus
        params["city_id"] = cityId
        params["client_id"] = clientId
        try {
            // Encoding an empty string gives an empty string, so the price request always carries
            // empty passenger name fields; createOrderRequest fills these from the Passenger.
            params["client_passenger_lastname"] = URLEncoder.encode("", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        try {
            params["client_passenger_name"] = URLEncoder.encode("", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["client_passenger_phone"] = ""
        try {
            params["client_passenger_secondname"] = URLEncoder.encode("", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["client_phone"] = clientPhone
        params["comment"] = encodedComment
        params["company_id"] = company
        params["current_time"] = currentTime
        params["delivery_info"] = deliveryInfo
        params["device_token"] = deviceToken
        // Checked car models for the tariff are joined with commas, with no trailing comma.
        // Example: model ids 3, 7 and 9 give "3,7,9", encoded as "3%2C7%2C9". With no checked
        // models, except_car_models is left out and null is passed.
        val carModelList = tenantDao.getCheckedModelList(order.tariffId) ?: listOf()
        var exceptCarModels: String? = null
        if (carModelList.isNotEmpty()) {
            val resultModelList = StringBuilder()
            var i = 0
            for (carModel in carModelList) {
                resultModelList.append(carModel.modelId)
                if (i < carModelList.size - 1) resultModelList.append(",")
                i++
            }
            try {
                exceptCarModels = URLEncoder.encode(resultModelList.toString(), "UTF-8")
                params["except_car_models"] = exceptCarModels
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        params["need_route_line"] = "0"
        try {
            params["order_time"] = URLEncoder.encode(orderTime, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["pan"] = pan
        params["pay_type"] = paymentType
        // The promo code is included only when non-null, and it gets the same encoding rewrite as
        // the address.
        if (order.promo != null) {
            params["promo_code"] = URLEncoder.encode(order.promo, "UTF-8").replace("+", "%20").replace("%5C".toRegex(), "")
        }
        params["tariff_id"] = tariffId
        var jsonTimeToOrder: String? = null
        // A missing interval id or value is written as JSONObject.NULL, so the key stays present
        // with JSON null instead of being dropped as a plain null put would do. Example:
        // {"id":null,"date":…,"value":null}. The map holds the URL-encoded form and the call
        // receives the raw JSON text.
        if (timeInterval != null) {
            val timeToOrderJson = JSONObject()
            timeToOrderJson.put("id", timeInterval.intervalId ?: JSONObject.NULL)
            timeToOrderJson.put("date", timeInterval.date)
            timeToOrderJson.put("value", timeInterval.value ?: JSONObject.NULL)
            jsonTimeToOrder = timeToOrderJson.toString()
            params["timeToOrder"] = URLEncoder.encode(jsonTimeToOrder, "UTF-8").replace("+", "%20").replace("%5C".toRegex(), "")
        }
        // "2" is the value this price request uses in both the map and the call;
        // createOrderRequest sends "1" in the same place.
        params["type_request"] = "2"

        // The local name shadows the orderPriceDisposable field, so the field must be reached
        // below as this.orderPriceDisposable. onPreExecute fires on subscribe, and onPostExecute runs after
        // success, error or disposal.
        val orderPriceDisposable = clientApi.getOrderPrice(
                getHeaders(context, profile, params),
                additionalOptions, encodedAddress, bonus, profile.cityId, clientId,
                "", "", "", "", clientPhone, encodedComment, company,
                currentTime, deliveryInfo, deviceToken, exceptCarModels,
                "0", orderTime, pan, paymentType, order.promo, tariffId,
                jsonTimeToOrder, "2", null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)

        // Added to the dedicated field rather than the shared container, so
        // cancelOrderPriceRequest can reach it.
        this.orderPriceDisposable.add(orderPriceDisposable)
    }

    /**
     * Requests one page of the client's orders between startDate and endDate for the given status
     * group.
     */
    override fun getOrderList(context: Context, profile: Profile, endDate: Long, page: Int,
                              pageSize: Int,
                              startDate: Long, statusGroup: String, listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        var size: String? = null
        // A pageSize of zero or less sends no page_size key and passes null to the call.
        if (pageSize > 0) size = pageSize.toString()
        var encodedStatusGroup = statusGroup

        params["client_id"] = profile.clientId
        params["client_phone"] = profile.phone
        params["current_time"] = currentTime
        params["end_date"] = endDate.toString()
        // The call's arguments follow the same alphabetical order as these keys, so the three
        // need_* flags and route_polyline are the "0" values passed there.
        params["need_car_photo"] = "0"
        params["need_driver_photo"] = "0"
        params["need_route_line"] = "0"
        params["page"] = page.toString()
        if (pageSize > 0) params["page_size"] = pageSize.toString()
        params["route_polyline"] = "0"
        params["start_date"] = startDate.toString()
        // The status group is URL-encoded once, and that encoded value goes to both the map and
        // the call.
        encodedStatusGroup = URLEncoder.encode(statusGroup, "UTF-8")
        params["status_group"] = encodedStatusGroup
        params["time_type"] = "order"

        val orderListDisposable = clientApi.getOrderList(getHeaders(context, profile, params),
                profile.clientId, profile.phone, currentTime, endDate.toString(), "0", "0", "0",
                page.toString(), size, "0", startDate.toString(), encodedStatusGroup, "order")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        // Kept in the shared container, so only dispose cancels it.
        compositeDisposable.add(orderListDisposable)
    }

    /**
     * Getting responses from workers about offering price
     */
    override fun getOfferOrderResponses(context: Context, profile: Profile, orderId: String,
                                        listener: RequestCallbackListener) {
        // Only the order id and the current time are sent with this request.
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()

        params["current_time"] = currentTime
        params["order_id"] = orderId

        val orderResponses = clientApi.getOfferOrderResponses(
                getHeaders(context, profile, params),
                currentTime, orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        listener::onError)
        compositeDisposable.add(orderResponses)
    }

    /**
     * Sends a grade and a text comment for an order. There is no context parameter, so headers are
     * built with the repository's own context field.
     */
    override fun sendResponseOfOrderRequest(profile: Profile, grade: String,
                                            orderId: String, comment: String, listener: RequestCallbackListener) {

        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        var encodedComment = comment

        params["current_time"] = currentTime
        params["grade"] = grade
        params["order_id"] = orderId
        // The header map gets the comment URL-encoded and trimmed, under the key "text".
        encodedComment = URLEncoder.encode(comment, "UTF-8")
        params["text"] = encodedComment.trim()

        val orderResponsesDisposable = clientApi.sendResponse(
                getHeaders(context, profile, params),
                currentTime, grade, orderId, comment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        listener::onError)
        compositeDisposable.add(orderResponsesDisposable)
    }

    override fun requestOrderInfo(profile: Profile, isPeriodic: Boolean, withRouteLine: Boolean,
                                  orderId: String, listener: RequestCallbackListener) {

        val requestParams = TreeMap<String, String>()
        // These two flags are sent as the words "false" and "true", while the route flag uses "1"
        // and "0".
        val needCarPhoto = "false"
        val needDriverPhoto = "true"
        // currentTime is taken once, so in periodic mode every poll sends the same current_time
        // and builds its headers from the same map.
        val currentTime = Date().time.toString()
        val needRouteLine = if (withRouteLine) "1" else "0"

        requestParams["current_time"] = currentTime
        requestParams["need_car_photo"] = needCarPhoto
        requestParams["need_driver_photo"] = needDriverPhoto
        requestParams["need_route_line"] = needRouteLine
        requestParams["order_id"] = orderId

        // Periodic mode polls the order info every 5 seconds, starting immediately
        val service = if (isPeriodic) Observable.interval(5, TimeUnit.SECONDS).startWith(0L)
                .flatMap {
                    // getHeaders is called again for each poll inside flatMap. flatMap starts the
                    // next request without waiting for the previous one, so a reply slower than
                    // five seconds can overlap the following poll.
                    clientApi.getOrderInfo(getHeaders(context, profile, requestParams),
                            currentTime, needCarPhoto, needDriverPhoto, needRouteLine, orderId).toObservable()
                }
        else
            clientApi.getOrderInfo(getHeaders(context, profile, requestParams),
                    currentTime, needCarPhoto, needDriverPhoto, needRouteLine, orderId).toObservable()

        // There is no doOnSubscribe or doFinally here, so onPreExecute and onPostExecute are never called
        // for this request. In periodic mode the stream ends only on an error or when
        // compositeDisposable is disposed. An error from any single poll stops all polling.
        val requestDisposable = service
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleResponse(listener, response) },
                        listener::onError)
        // This request subscribes on Schedulers.io instead of a new thread per call.
        compositeDisposable.add(requestDisposable)
    }

    /**
     * Sends the profile fields as multipart text parts with an optional JPEG photo. The header map
     * gets URL-encoded, trimmed versions of email, name and surname.
     */
    override fun updateProfileRequest(profile: Profile, oldPhone: String, photo: File?,
                                      listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        val clientId = profile.clientId
        var encodedEmail = profile.email
        var encodedName = profile.name
        var encodedSurname = profile.surname

        params["client_id"] = clientId.trim()
        params["current_time"] = currentTime
        // Email and name share one try block, so if encoding the email fails the name entry is not
        // added either.
        try {
            encodedEmail = URLEncoder.encode(profile.email, "UTF-8")
            params["email"] = encodedEmail.trim()
            encodedName = URLEncoder.encode(profile.name, "UTF-8")
            params["name"] = encodedName.trim()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val newPhone = profile.phone
        params["new_phone"] = newPhone.trim().replace("\\D+", "")
        params["old_phone"] = oldPhone.trim().replace("\\D+", "")
        try {
            encodedSurname = URLEncoder.encode(profile.surname, "UTF-8")
            params["surname"] = encodedSurname.trim()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Each text field is sent as a text/plain part built from the raw profile value, not from
        // the encoded strings above.
        val clientIdBody = profile.clientId.toRequestBody("text/plain".toMediaTypeOrNull())
        val currentTimeBody = currentTime.toRequestBody("text/plain".toMediaTypeOrNull())
        val emailBody = profile.email.toRequestBody("text/plain".toMediaTypeOrNull())
        val nameBody = profile.name.toRequestBody("text/plain".toMediaTypeOrNull())
        val newPhoneBody = profile.phone.toRequestBody("text/plain".toMediaTypeOrNull())
        val oldPhoneBody = oldPhone.toRequestBody("text/plain".toMediaTypeOrNull())
        var photoPart: MultipartBody.Part? = null
        // Without a photo the part stays null. With one, the file is sent under the form name
        // "photo" with its own file name, and it is declared as image/jpeg whatever its contents.
        if (photo != null) {
            val photoBody = photo.asRequestBody("image/jpeg".toMediaTypeOrNull())
            photoPart = MultipartBody.Part.createFormData("photo", photo.name, photoBody)
        }
        val surnameBody = profile.surname.toRequestBody("text/plain".toMediaTypeOrNull())

        val updateProfileDisposable = clientApi.updateProfile(
                getHeaders(context, profile, params),
                clientIdBody, currentTimeBody, emailBody, nameBody, newPhoneBody,
                oldPhoneBody, photoPart, surnameBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        compositeDisposable.add(updateProfileDisposable)
    }

    /**
     * A null comment leaves "comment" out of the map and passes null to the call. A non-null
     * comment is URL-encoded for the map, while the call gets it as given.
     */
    override fun rejectOrder(profile: Profile, statusId: String, comment: String?, orderId: String, listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        var encodedComment = comment
        if (comment != null) {
            encodedComment = URLEncoder.encode(comment.toString(), "UTF-8")
            params["comment"] = encodedComment
        }
        params["current_time"] = currentTime
        params["order_id"] = orderId
        params["status_id"] = statusId

        val rejectDisposable = clientApi.rejectOrder(getHeaders(context, profile, params),
                comment, currentTime, orderId, statusId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        listener::onError)
        compositeDisposable.add(rejectDisposable)
    }

    /**
     * Tip type and value go out exactly as given, in both the map and the call.
     */
    override fun sendTipForWorker(profile: Profile, orderId: String, type: String, value: String,
                                  listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["client_id"] = profile.clientId
        params["client_phone"] = profile.phone
        params["current_time"] = currentTime
        params["order_id"] = orderId
        params["type"] = type
        params["value"] = value

        val sendTipsDisposable = clientApi.sendTipsForWorker(
                getHeaders(context, profile, params),
                profile.clientId, profile.phone, currentTime, orderId, type, value)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        compositeDisposable.add(sendTipsDisposable)
    }

    /**
     * Same as cancelOrderPriceRequest, but for costing requests.
     */
    override fun cancelCostingOrderRequest() {
        costingOrderDisposable.clear()
    }

    /**
     * Asks for a cost for the current route under several tariffs at once, using the selected
     * options of the order's own tariff. The subscription goes into costingOrderDisposable so it
     * can be cancelled on its own.
     */
    override fun costingOrderRequest(profile: Profile, order: Order, addressList: List<Address>,
                                     tariffList: List<Tariff>, listener: RequestCallbackListener) {
        val cityId = profile.cityId
        val currentTime = Date().time.toString()
        val tariffParams = TreeMap<String, String>()
        var additionalOptions = ""
        val orderTime = order.orderTime

        var encodedAddress = ""
        val addressJson = JSONObject()
        val addressJsonArray = JSONArray()
        for (address in addressList) {
            // Empty addresses are skipped. No label, intercom or floor is sent here, unlike the
            // order requests.
            if (!address.isEmpty) {
                try {
                    val jsonObjectOption = JSONObject()
                    jsonObjectOption.put("city_id", cityId)
                    jsonObjectOption.put("city", address.city)
                    // Addresses of type "house" send their street and every other type sends its
                    // label, with backslashes turned into slashes. Example: an address of any
                    // other type labelled "Airport" sends "Airport" as its street.
                    jsonObjectOption.put("street", (if (address.type == "house") address.street else address.label).replace("\\", "/"))
                    jsonObjectOption.put("house", address.house)
                    jsonObjectOption.put("housing", address.housing)
                    jsonObjectOption.put("porch", address.porch)
                    jsonObjectOption.put("apt", address.apt)
                    jsonObjectOption.put("lat", address.lat)
                    jsonObjectOption.put("lon", address.lon)
                    addressJsonArray.put(jsonObjectOption)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        try {
            addressJson.put("address", addressJsonArray)
            try {
                // Same "+" to "%20" rewrite and "%5C" removal as in getOrderPrice; a failure in
                // either the JSON or the encoding sends an empty address.
                encodedAddress = URLEncoder.encode(addressJson.toString(), "UTF-8")
                encodedAddress = encodedAddress.replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                encodedAddress = ""
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            encodedAddress = ""
        }

        // Builds the tariff list as indexed keys for the call's map argument. Example: two tariffs
        // give "tariff_id[0]" and "tariff_id[1]".
        var index = 0
        val tariffsCount = tariffList.size
        while (index < tariffsCount) {
            val tariff = tariffList[index]
            tariffParams["tariff_id[$index]"] = tariff.tariffId
            index++
        }

        try {
            // Options always come from order.tariffId, even though several tariffs are priced.
            val tariffOptionList = tenantDao.getSelectedTariffOptionList(order.tariffId) ?: mutableListOf()
            val jsonArrayAddOptions = JSONArray()
            for (tariffOption in tariffOptionList) {
                val jsonObjectOption = JSONObject()
                jsonObjectOption.put("option_id", tariffOption.optionIdSecondary)
                jsonObjectOption.put("quantity", tariffOption.selectedCount.toString())
                jsonArrayAddOptions.put(jsonObjectOption)
            }
            // additionalOptions starts as "" here, so with no selected options the key is still
            // sent with an empty value, unlike getOrderPrice, which leaves it out.
            if (jsonArrayAddOptions.length() > 0) {
                try {
                    additionalOptions = URLEncoder.encode(jsonArrayAddOptions.toString(), "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params = TreeMap<String, String>()
        params["additional_options"] = additionalOptions
        params["address"] = encodedAddress
        params["city_id"] = cityId
        params["current_time"] = currentTime
        params["need_route_line"] = "0"
        try {
            params["order_time"] = URLEncoder.encode(orderTime, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["phone"] = profile.phone
        // The same indexed keys are copied into the header map. TreeMap sorts them as strings, so
        // with eleven or more tariffs "tariff_id[10]" comes before "tariff_id[2]".
        var index1 = 0
        val tariffsCount1 = tariffList.size
        while (index1 < tariffsCount1) {
            val tariff = tariffList[index1]
            params["tariff_id[$index1]"] = tariff.tariffId
            index1++
        }

        val costingOrderDisposable = clientApi.costingOrder(
                getHeaders(context, profile, params),
                additionalOptions, encodedAddress, cityId, currentTime, "0",
                orderTime, profile.phone, tariffParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        // Added to the dedicated field rather than the shared container, so
        // cancelCostingOrderRequest can reach it.
        this.costingOrderDisposable.add(costingOrderDisposable)
    }

    /**
     * Sends a status for one worker's price offer, identified by responseUUID, under the key
     * worker_response_uuid.
     */
    override fun updateOrderOfferResponse(profile: Profile, status: String, orderId: String,
                                          responseUUID: String, listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["order_id"] = orderId
        params["current_time"] = currentTime
        params["worker_response_uuid"] = responseUUID
        params["status"] = status
        params["phone"] = profile.phone

        val disposable = clientApi.updateOrderOfferResponse(getHeaders(context, profile, params),
                currentTime, orderId, profile.phone, status, responseUUID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        listener::onError)
        compositeDisposable.add(disposable)
    }

    /**
     * requestId is sent under the key "request_id", together with the phone and the current time.
     */
    override fun updateOrderOfferResponseResult(profile: Profile, requestId: String,
                                                listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["phone"] = profile.phone
        params["request_id"] = requestId

        val orderPriceResult = clientApi.updateOrderOfferResponseResult(
                getHeaders(context, profile, params),
                currentTime, profile.phone, requestId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        compositeDisposable.add(orderPriceResult)
    }

    /**
     * Changes the route, the payment and, optionally, the offered price of an existing order
     * identified by order.orderId.
     */
    override fun updateOrder(profile: Profile, order: Order, addressList: List<Address>, offeredPrice: String?,
                             listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        var encodedAddress = ""
        val addressJson = JSONObject()
        val addressJsonArray = JSONArray()
        // Address building matches costingOrderRequest: empty addresses are skipped and the street
        // is chosen by type.
        for (address in addressList) {
            if (!address.isEmpty) {
                try {
                    val jsonObjectOption = JSONObject()
                    jsonObjectOption.put("city_id", profile.cityId)
                    jsonObjectOption.put("city", address.city)
                    jsonObjectOption.put("street", (if (address.type == "house") address.street else address.label).replace("\\", "/"))
                    jsonObjectOption.put("house", address.house)
                    jsonObjectOption.put("housing", address.housing)
                    jsonObjectOption.put("porch", address.porch)
                    jsonObjectOption.put("apt", address.apt)
                    jsonObjectOption.put("lat", address.lat)
                    jsonObjectOption.put("lon", address.lon)
                    addressJsonArray.put(jsonObjectOption)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        try {
            addressJson.put("address", addressJsonArray)
            try {
                encodedAddress = URLEncoder.encode(addressJson.toString(), "UTF-8")
                encodedAddress = encodedAddress.replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                encodedAddress = ""
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            encodedAddress = ""
        }

        // Company and card come from the order here, not from the profile as in
        // createOrderRequest. The order must carry companyId for CORP_BALANCE and pan for CARD, or
        // !! throws before any request. Other payment types send both as "".
        var companyId = ""
        var pan = ""
        if (profile.paymentType == "CORP_BALANCE") companyId = order.companyId!!
        else if (profile.paymentType == "CARD") pan = order.pan!!

        val params = TreeMap<String, String>()
        params["address"] = encodedAddress
        // A null offeredPrice leaves the key out of the map and passes null to the call.
        if (offeredPrice != null) params["client_offered_price"] = offeredPrice
        params["company_id"] = companyId
        params["current_time"] = currentTime
        params["order_id"] = order.orderId
        params["pan"] = pan
        params["payment"] = profile.paymentType
        params["phone"] = profile.phone

        val updateOrderDisposable = clientApi.updateOrder(getHeaders(context, profile, params),
                encodedAddress, offeredPrice, companyId, currentTime, order.orderId, pan, profile.paymentType, profile.phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        compositeDisposable.add(updateOrderDisposable)
    }

    /**
     * The requestId is sent under the key "update_id".
     */
    override fun updateOrderResult(profile: Profile, requestId: String,
                                   listener: RequestCallbackListener) {
        val params = TreeMap<String, String>()
        val currentTime = Date().time.toString()
        params["current_time"] = currentTime
        params["phone"] = profile.phone
        params["update_id"] = requestId

        val orderPriceResult = clientApi.updateOrderResult(getHeaders(context, profile, params),
                currentTime, profile.phone, requestId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ result -> handleResponse(listener, result) }, listener::onError)
        compositeDisposable.add(orderPriceResult)
    }

    /**
     * Places the order. Builds the same fields as getOrderPrice and adds passenger data, the
     * offered price, an idempotent key from order.uuid, an optional prepayment flag and a unit
     * quantity, then sends type_request "1" through clientApi.createOrder. As in getOrderPrice,
     * the context parameter shadows the class field.
     */
    override fun createOrderRequest(context: Context, order: Order, timeInterval: OrderTimeInterval?, profile: Profile,
                                    addressList: List<Address>, promoCode: String?,
                                    isPrepaymentRequired: Boolean, passenger: Passenger?, cartList: List<CartItem>?, cartCost: String?, deliveryType: String?,
                                    addressId: String?, unitQuantity: String?, withIntercom: Boolean?, offeredPrice: String?, listener: RequestCallbackListener) {

        // Same bonus rule as getOrderPrice, including the requirement that bonusValue is non-null
        // when paymentBonus is 1.
        val bonus = if (order.orderType == "SHOP") order.bonus
        else {
            if (profile.paymentBonus == 1) profile.bonusValue!!.trim()
            else "0"
        }

        val params = TreeMap<String, String>()
        val addressJson = JSONObject()
        val addressJsonArray = JSONArray()
        var encodedAddress = ""
        var encodedComment = ""
        var additionalOptions: String? = null
        try {
            val tariffOptionList = tenantDao.getSelectedTariffOptionList(order.tariffId) ?: ArrayList()

            val jsonArrayAddOptions = JSONArray()
            for (tariffOption in tariffOptionList) {
                val jsonObjectOption = JSONObject()
                jsonObjectOption.put("option_id", tariffOption.optionIdSecondary)
                jsonObjectOption.put("quantity", tariffOption.selectedCount.toString())
                jsonArrayAddOptions.put(jsonObjectOption)
            }
            if (jsonArrayAddOptions.length() > 0){
                try {
                    additionalOptions = URLEncoder.encode(jsonArrayAddOptions.toString(), "UTF-8")
                    params["additional_options"] = additionalOptions
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every address is sent, empty ones included, as in getOrderPrice.
        for (address in addressList) {
            try {
                val jsonObjectAddress = JSONObject()
                jsonObjectAddress.put("city_id", profile.cityId)
                jsonObjectAddress.put("city", address.city)
                // Unlike getOrderPrice, an empty label is rebuilt from street and house. Example:
                // street "Main" with house "5" gives "Main, 5"; an empty house gives just "Main".
                jsonObjectAddress.put("label", if (address.label.isEmpty()) 
                    if (address.house.isEmpty()) address.street else "${address.street}, ${address.house}"
                else address.label)
                jsonObjectAddress.put("street", if (address.street.isEmpty()) address.label.replace("\\", "/") else address.street.replace("\\", "/"))
                jsonObjectAddress.put("house", address.house)
                jsonObjectAddress.put("housing", address.housing)
                jsonObjectAddress.put("porch", address.porch)
                jsonObjectAddress.put("apt", address.apt)
                jsonObjectAddress.put("lat", address.lat)
                jsonObjectAddress.put("lon", address.lon)
                if (withIntercom != null)
                    if (withIntercom)
                        jsonObjectAddress.put("intercom", address.hasIntercom)
                jsonObjectAddress.put("floor", address.floor)
                addressJsonArray.put(jsonObjectAddress)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            addressJson.put("address", addressJsonArray)
            try {
                encodedAddress = URLEncoder.encode(addressJson.toString(), "UTF-8")
                encodedAddress = encodedAddress.replace("+", "%20").replace("%5C".toRegex(), "")
                if (order.comment.isNotEmpty()) {
                    encodedComment = URLEncoder.encode(order.comment, "UTF-8")
                    encodedComment = encodedComment.trim().replace("+", "%20")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                encodedComment = ""
            }

        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        val clientPhone = profile.phone
        val clientId = profile.clientId
        val tariffId = order.tariffId
        val currentTime = Date().time.toString()
        val cityId = profile.cityId
        val deviceToken = helper.getText("device_token").let { if (TextUtils.isEmpty(it)) "emptyToken" else it }
        val orderTime = if (order.orderTime.isNotEmpty()) order.orderTime else ""
        val paymentType = profile.paymentType
        val pan = if (paymentType == "CARD") profile.pan else ""
        val company = if (paymentType == "CORP_BALANCE") profile.company else ""
        var deliveryInfo = ""

        if (cartList != null) {
            val deliveryInfoJson = JSONObject()
            val cartItemJsonArray = JSONArray()
            try {
                deliveryInfoJson.put("address_id", addressId)
                for (cartItem in cartList) {
                    try {
                        val jsonObjectCartItem = JSONObject()
                        jsonObjectCartItem.put("additive_array", cartItem.additiveIds)
                        jsonObjectCartItem.put("product_id", cartItem.productId)
                        jsonObjectCartItem.put("quantity", cartItem.quantity)
                        jsonObjectCartItem.put("shop_provider", cartItem.providerId!!.toInt())
                        jsonObjectCartItem.put("selected_by_user", if (cartItem.selectedByUser) 1 else 0)
                        jsonObjectCartItem.put("type_id", cartItem.typeId.toInt())

                        cartItemJsonArray.put(jsonObjectCartItem)
                        Timber.d("jsonCartItem $jsonObjectCartItem")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                deliveryInfoJson.put("cart", cartItemJsonArray)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            deliveryInfoJson.put("cart_cost", cartCost)
            deliveryInfoJson.put("delivery_type", deliveryType)
            try {
                deliveryInfo = URLEncoder.encode(deliveryInfoJson.toString(), "UTF-8")
                deliveryInfo = deliveryInfo.replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        params["address"] = encodedAddress
        params["bonus_payment"] = bonus
        params["city_id"] = cityId
        params["client_id"] = clientId
        // The offered price is included only when non-null, and the same value is passed to the
        // call.
        if (offeredPrice != null) params["client_offered_price"] = offeredPrice
        // A null passenger, or a null field in it, becomes "", which encodes to "". Passenger
        // names are URL-encoded, but the passenger phone goes out as stored.
        val passengerLastName = URLEncoder.encode(passenger?.lastName ?: "", "UTF-8")
        val passengerName = URLEncoder.encode(passenger?.name ?: "", "UTF-8")
        val passengerSecondName = URLEncoder.encode(passenger?.secondName ?: "", "UTF-8")
        params["client_passenger_lastname"] = passengerLastName
        params["client_passenger_name"] = passengerName
        params["client_passenger_phone"] = passenger?.phone ?: ""
        params["client_passenger_secondname"] = passengerSecondName
        params["client_phone"] = clientPhone
        params["comment"] = encodedComment
        params["company_id"] = company
        params["current_time"] = currentTime
        params["delivery_info"] = deliveryInfo
        params["device_token"] = deviceToken
        val carModelList = tenantDao.getCheckedModelList(order.tariffId) ?: listOf()
        var exceptCarModels: String? = null
        if (carModelList.isNotEmpty()) {
            val resultModelList = StringBuilder()
            var i = 0
            for (carModel in carModelList) {
                resultModelList.append(carModel.modelId)
                if (i < carModelList.size - 1) resultModelList.append(",")
                i++
            }
            try {
                exceptCarModels = URLEncoder.encode(resultModelList.toString(), "UTF-8")
                params["except_car_models"] = exceptCarModels
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        // The order's uuid, as text, goes under idempotent_key and is also passed as the matching
        // call argument.
        params["idempotent_key"] = order.uuid.toString()
        params["need_route_line"] = "0"
        try {
            params["order_time"] = URLEncoder.encode(orderTime, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["pan"] = pan
        params["pay_type"] = paymentType
        if (order.promo != null) {
            params["promo_code"] = URLEncoder.encode(order.promo, "UTF-8").replace("+", "%20").replace("%5C".toRegex(), "")
        }
        // Prepayment appears as "1" only when required; otherwise the key is absent and the call
        // receives null.
        if (isPrepaymentRequired) params["require_prepayment"] = "1"
        params["tariff_id"] = tariffId
        var jsonTimeToOrder: String? = null
        if (timeInterval != null) {
            val timeToOrderJson = JSONObject()
            timeToOrderJson.put("id", timeInterval.intervalId ?: JSONObject.NULL)
            timeToOrderJson.put("date", timeInterval.date)
            timeToOrderJson.put("value", timeInterval.value ?: JSONObject.NULL)
            jsonTimeToOrder = timeToOrderJson.toString()
            params["timeToOrder"] = URLEncoder.encode(jsonTimeToOrder, "UTF-8").replace("+", "%20").replace("%5C".toRegex(), "")
        }
        // "1" here, against "2" in getOrderPrice, in both the map and the call.
        params["type_request"] = "1"
        // unit_quantity is sent only when given; otherwise the key is absent and null is passed.
        if (unitQuantity != null) {
            params["unit_quantity"] = unitQuantity
        }

        val orderDisposable = clientApi.createOrder(
                getHeaders(context, profile, params),
                additionalOptions, encodedAddress, bonus, profile.cityId, clientId,
                offeredPrice, passengerLastName, passengerName, passenger?.phone ?: "", passengerSecondName, clientPhone, encodedComment, company,
                currentTime, deliveryInfo, deviceToken, exceptCarModels,
                order.uuid.toString(), "0", orderTime, pan, paymentType, order.promo,
                if (isPrepaymentRequired) "1" else null, tariffId, jsonTimeToOrder,
                "1", unitQuantity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) }, listener::onError)
        // Kept in the shared container, so order creation has no separate cancel and only dispose
        // stops it.
        compositeDisposable.add(orderDisposable)
    }

    /**
     * Each dedicated container is cleared and disposed once; the isDisposed check makes a second
     * call skip it. super.dispose() then runs. The fields are not recreated, so price or costing
     * requests started after this are disposed as soon as they are added.
     */
    override fun dispose() {
        if (!orderPriceDisposable.isDisposed) {
            orderPriceDisposable.clear()
            orderPriceDisposable.dispose()
        }
        if (!costingOrderDisposable.isDisposed) {
            costingOrderDisposable.clear()
            costingOrderDisposable.dispose()
        }
        super.dispose()
    }

    /**
     * Code 0 means success; any other code goes to onError with the response's info and code. A
     * successful response is matched by its type, and the listener receives the part of the result
     * that this type carries. A code-0 response of a type not listed here calls neither onSuccess
     * nor onError.
     */
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        if (response.code == 0) {
            if (response is CostingOrderResponse) {
                // A costing result is passed on without a null check, so a null result throws
                // NullPointerException. The profile, info, list, prepare and create branches
                // instead send a null result to onError.
                listener.onSuccess(response.result!!)
            } else if (response is UpdateProfileResponse) {
                if (response.result != null)
                    listener.onSuccess(response.result!!)
                else listener.onError(ResponseError(response.info, response.code))
            } else if (response is OrderInfoResponse) {
                val result = response.result
                // A present result with a null orderInfo also throws rather than reporting an
                // error.
                if (result != null) listener.onSuccess(result.orderInfo!!)
                else listener.onError(ResponseError(response.info, response.code))
            } else if (response is OrderListResponse) {
                if (response.result != null)
                    // The listener gets only the orders list, not the whole result.
                    listener.onSuccess(response.result.orders)
                else listener.onError(ResponseError(response.info, response.code))
            } else if (response is PrepareOrderResponse) {
                val result = response.result
                // Only costResult is passed on, and it must be non-null.
                if (result != null) listener.onSuccess(result.costResult!!)
                else listener.onError(ResponseError(response.info, response.code))
            } else if (response is CreateOrderResponse) {
                if (response.result != null)
                    listener.onSuccess(response.result!!)
                else listener.onError(ResponseError(response.info, response.code))
            } else if (response is OfferWorkerListResponse) {
                // Passed on as is, so onSuccess may receive null.
                listener.onSuccess(response.result)
            } else if (response is RejectOrderResponse) {
                // The listener gets rejectResult; a null result throws.
                listener.onSuccess(response.result!!.rejectResult)
            } else if (response is UpdateWorkerOfferResponse) {
                // Passed with !!, like UpdateOrderResponse below; UpdateWorkerOfferResponseResult
                // and UpdateOrderResponseResult pass their result without that check.
                listener.onSuccess(response.result!!)
            } else if (response is UpdateWorkerOfferResponseResult) {
                listener.onSuccess(response.result)
            } else if (response is UpdateOrderResponse) {
                listener.onSuccess(response.result!!)
            } else if (response is UpdateOrderResponseResult) {
                listener.onSuccess(response.result)
            } else if (response is OrderRatingResponse) {
                // A missing result gives 0 to the listener instead of an error; the tips branch
                // below does the same.
                listener.onSuccess(response.result?.responseResult ?: 0)
            } else if (response is WorkerTipsResponse) {
                listener.onSuccess(response.result?.tipForWorker ?: 0)
            }
        } else listener.onError(ResponseError(response.info, response.code))
    }
}
