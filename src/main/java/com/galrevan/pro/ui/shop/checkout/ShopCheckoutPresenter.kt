/*
 * Runs the shop checkout screen: loads the temp order, cart, tariff and profile from the
 * repositories, then keeps the address, delivery type, time and interval choices in step in the
 * in-memory Order, in orderRepository and on the ShopCheckoutView. The lateinit fields are filled
 * in onFirstViewAttach, so every other method relies on it having run first. Price and
 * order-creation requests go through repository calls with RequestCallbackListener callbacks, and
 * their results are pushed to the view. addressList is shared by getOrderPrice, createOrder and
 * checkProviderAddress. getOrderPrice and checkProviderAddress rebuild it before use, while
 * createOrder sends whatever it last held.
 */
package com.galrevan.pro.ui.shop.checkout

import android.content.Context
import android.widget.Toast

import com.galrevan.pro.AppParams
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tenant.UpdateExternalData
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.ClientBalancesResult
import com.galrevan.pro.data.network.response.order.CostResult
import com.galrevan.pro.data.network.response.order.CreateOrderResult
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.util.CollectionHelper
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.DistanceGPS
import com.galrevan.pro.util.ErrorUtils
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import moxy.MvpPresenter

import timber.log.Timber

class ShopCheckoutPresenter(val context: Context,
        private val profileRepository: ProfileRepository,
        private val orderRepository: OrderRepository,
        private val shopRepository: ShopRepository,
        private val tenantRepository: TenantRepository,
        private val preferencesHelper: PreferencesHelper,
        private val providerAddressToAddressMapper: ProviderAddressToAddressMapper,
        private val timeIntervalToOrderTimeIntervalMapper: TimeIntervalToOrderTimeIntervalMapper)
    : MvpPresenter<ShopCheckoutView>() {

    /**
     * Fields declared lateinit here are first assigned in onFirstViewAttach, so reading them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    lateinit var order: Order
    lateinit var tariff: Tariff
    var tariffId: String = ""
    lateinit var currentAddress: Address
    var deliveryCost: Double = 0.0
    lateinit var deliveryType: String
    /**
     * Provider address id, kept equal to order.providerAddressId and the stored order by
     * setOrderAddressId.
     */
    var addressId = ""
    /**
     * An empty value selects the first branch of prepareOrderTime. Otherwise it must parse as
     * "dd.MM.yyyy HH:mm:ss".
     */
    var minOrderTime: String = ""
    var currency: String? = null
    var passengerFriend: Passenger? = null
    var paymentBonuses: Double = 0.0
    var payments: List<PaymentType> = emptyList()
    var cartList: List<CartItem> = ArrayList()
    lateinit var providerId: String
    /**
     * Built once at construction from the tenant's city list, so the repository is queried before
     * any view attaches.
     */
    private val detectCity: DetectCity = DetectCity(tenantRepository.getTenantCityList())

    /**
     * Two fixed slots that are only ever reassigned by index, so the size stays 2. Index 0 holds
     * the provider's address and index 1 the customer's address.
     */
    var addressList = mutableListOf<Address>(Address(),Address())

    override fun onFirstViewAttach() {
        // Read only for its id, to find the last address. The order itself is loaded again below.
        val tempOrder = orderRepository.getTempOrder()!!
        currentAddress = orderRepository.getLastAddress(tempOrder.id)!!

        order = orderRepository.getTempOrder()!!
        tariffId = order.tariffId
        tariff = tenantRepository.getTariff(tariffId)
        tariff.bonusData = tenantRepository.getBonusData(tariffId)
        profile = profileRepository.getProfile()
        deliveryCost = order.deliveryCost
        deliveryType = order.deliveryType!!
        // providerId below is taken from the first cart item, so an empty cart throws
        // IndexOutOfBoundsException here.
        cartList = shopRepository.getCartList(tariffId).toMutableList()
        providerId = cartList[0].providerId!!
        payments = profileRepository.getPaymentList()
        addressId = order.providerAddressId!!

        viewState.initVars(profile, order, tariff)
        viewState.showAddress(currentAddress)
        viewState.showDeliveryType(deliveryType)

        // Must follow the assignments above because it reads addressId, tariff, providerId and
        // profile.
        getClientBalance()

        passengerFriend = orderRepository.getPassenger(order.id)
        // The first argument is true when no passenger friend is stored for this order.
        viewState.showPassenger(passengerFriend == null, passengerFriend)

    }

    /**
     * Reloads the order's last stored address, shows it and makes it the current address.
     */
    fun refreshAddressView() {
        val lastAddress = orderRepository.getLastAddress(order.id)!!
        viewState.showAddress(lastAddress)
        currentAddress = lastAddress
    }

    /**
     * Fills addressList from the stored order. The provider address goes to slot 0 and the current
     * address to slot 1.
     */
    fun prepareAddresses() {
        if(getProviderAddresses().isEmpty()) {
            // The toast is shown before the exception, and the exception aborts any caller, such
            // as getOrderPrice, before a request is sent.
            Toast.makeText(context, "Provider should have at least one address", Toast.LENGTH_LONG).show()
            throw IndexOutOfBoundsException("Provider should have at least one address")
        }
        // Looks the address up by order.providerAddressId alone, while checkProviderAddress looks
        // it up by providerId and addressId.
        val providerAddress = shopRepository.getProviderAddress(order.providerAddressId!!)!!
        addressList[0] = providerAddressToAddressMapper.responseToCached(providerAddress)
        addressList[1] = currentAddress
        setOrderAddressId(providerAddress.addressId)
    }

    /**
     * Updates the field, the order, the repository and the view together, so all four agree on the
     * delivery type.
     */
    fun setOrderDeliveryType(deliveryType: String) {
        this.deliveryType = deliveryType
        this.order.deliveryType = deliveryType
        orderRepository.setOrderDeliveryType(this.order.id, deliveryType)
        viewState.showDeliveryType(deliveryType)
    }

    private fun setOrderAddressId(addressId: String) {
        this.addressId = addressId
        order.providerAddressId = addressId
        orderRepository.setOrderProviderAddress(order.id, addressId)
    }

    /**
     * Branches on the runtime type of the point. A ProviderAddress is a pickup point of the
     * provider, and an Address is a customer location.
     */
    fun updateAddress(address: Point, deliveryType: String) {
        when(address) {
            is ProviderAddress -> {
                setOrderAddressId(address.addressId)
                val provider = providerAddressToAddressMapper.responseToCached(address)
                provider.orderId = order.id
                provider.position = 0

                // If any addresses are stored for the order, the one getFirstAddress returns is
                // deleted before the provider address is inserted at position 0.
                val addresses = orderRepository.getAddresses(order.id)
                if(!addresses.isNullOrEmpty()) {
                    val firstAddress = orderRepository.getFirstAddress(order.id)!!
                    orderRepository.deleteAddress(firstAddress)
                }
                orderRepository.insertAddress(provider)
                // Maps the address again instead of reusing provider, so currentAddress does not
                // carry the orderId and position set above.
                currentAddress = providerAddressToAddressMapper.responseToCached(address)
                viewState.showAddress(currentAddress)
                viewState.changeAddressIsSupportedStatus(true)
            }
            is Address -> {
                // The provider's deliveryType string is split into a list. Only a "delivery" entry
                // lets the customer's own address be stored.
                val types = CollectionHelper.convertStringToList(getProvider().deliveryType)
                if (types.contains("delivery")) {
                    address.orderId = order.id
                    val addresses = orderRepository.getAddresses(order.id)
                    if(!addresses.isNullOrEmpty()) {
                        val firstAddress = orderRepository.getFirstAddress(order.id)!!
                        orderRepository.deleteAddress(firstAddress)
                    }
                    orderRepository.insertAddress(address)
                    currentAddress = address
                    viewState.showAddress(address)
                } else {
                    // If the provider does not deliver, the provider address closest to the chosen
                    // point becomes the order's address.
                    val nearestAddress = getNearestAddress(providerId, address)
                    if(nearestAddress != null) {
                        setOrderAddressId(nearestAddress.addressId)
                        currentAddress = providerAddressToAddressMapper.responseToCached(nearestAddress)
                    }
                    val provider = providerAddressToAddressMapper.responseToCached(nearestAddress!!)
                    provider.orderId = order.id
                    provider.position = 0
                    orderRepository.insertAddress(provider)
                    viewState.showAddress(providerAddressToAddressMapper.responseToCached(nearestAddress))
                }
                // Both sub-branches judge support by the chosen point's location, not by the
                // provider address that may replace it.
                viewState.changeAddressIsSupportedStatus(checkIfAddressIsInCity(address.location))
            }
        }

        // After either branch, the delivery type is saved and onIntervalSelected(null) clears the
        // interval. It also calls getOrderPrice, which rebuilds addressList and picks the first
        // returned interval as the new default.
        setOrderDeliveryType(deliveryType)
        onIntervalSelected(null)
    }

    /**
     * True when detectCity maps the coordinates to a tenant city.
     */
    fun checkIfAddressIsInCity(latLng: LatLng) : Boolean {
        return detectCity.getCity(latLng.latitude, latLng.longitude) != null
    }

    private fun getNearestAddress(providerId: String, address: Address) : ProviderAddress? {
        val providerAddressList = shopRepository.getProviderAddressList(providerId)
        if (providerAddressList.isNotEmpty()) {
            var nearestAddress = providerAddressList[0]
            if (providerAddressList.size > 1) {
                for (i in 1 until providerAddressList.size) {
                    val currentDistance = DistanceGPS.getDistance(providerAddressList[i].lat!!.toDouble(),
                            providerAddressList[i].lon!!.toDouble(),
                            address.lat!!.toDouble(),
                            address.lon!!.toDouble())
                    // The nearest distance is recomputed on each pass rather than cached.
                    val nearestDistance = DistanceGPS.getDistance(nearestAddress.lat!!.toDouble(),
                            nearestAddress.lon!!.toDouble(),
                            address.lat!!.toDouble(),
                            address.lon!!.toDouble())
                    if (currentDistance < nearestDistance) {
                        nearestAddress = providerAddressList[i]
                    }
                }
            }
            return nearestAddress
        }
        return null
    }

    /**
     * Throws NullPointerException when the provider is not in the shop cache.
     */
    fun getProvider() : Provider {
        return shopRepository.getProvider(providerId)!!
    }

    fun createOrder(withIntercom: Boolean, comment: String) {
        order.comment = comment
        order.orderType = "SHOP"

        // The interval is looked up only when AppParams.WITH_SHOP_INTERVALS is set. Otherwise null
        // is sent.
        val interval: OrderTimeInterval? = if(AppParams.WITH_SHOP_INTERVALS) orderRepository.getOrderTimeInterval(order.orderTimeInterval) else null
        val addresses = getOrderAddresses()
        val promocode = order.promo
        val prepaymentRequired = tariff.prepaymentRequired
        // Re-reads the cart from the repository instead of using the cartList field.
        val cartList = shopRepository.getCartList(tariffId)
        val summaryCost = getSummaryCost()
        orderRepository.createOrderRequest(context, order, interval, profile, addresses, promocode, prepaymentRequired, passengerFriend, cartList, summaryCost, deliveryType, addressId, null, withIntercom, null, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {}

            override fun onSuccess(result: CreateOrderResult) {
                // The server order id is stored in memory and in the repository before branching,
                // so requestOrderInfo can use order.orderId later.
                order.orderId = result.orderId.toString()
                orderRepository.setOrderNumber(order.id, result.orderId.toString())
                // Unless the server reports waitingForPrepayment as 1, the order is final: it is
                // saved, the shop cache is cleared and tracking starts.
                if(result.waitingForPrepayment == null || result.waitingForPrepayment != 1) {
                    order.status = result.type
                    order.orderNumber = result.orderNumber
                    order.orderType = "SHOP"
                    updateOrder(order)

                    clearShopData()
                    viewState.startTracking(order.orderId, order.orderNumber, "SHOP")
                } else {
                    // With prepayment pending, the view is switched into checking mode.
                    // requestOrderInfo later completes or rejects the order.
                    viewState.initCheckingOrderInfo(true, false)
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() {

            }
        })
    }

    /**
     * Rebuilds addressList first, so the request carries the current provider and customer
     * addresses. prepareAddresses can throw here.
     */
    fun getOrderPrice() {
        prepareAddresses()
        val interval: OrderTimeInterval? = if(AppParams.WITH_SHOP_INTERVALS) orderRepository.getOrderTimeInterval(order.orderTimeInterval) else null
        val addresses = getOrderAddresses()
        val promocode = order.promo
        // The passenger comes from order.passenger here, whereas createOrder sends
        // passengerFriend.
        val passenger = order.passenger
        val cartList = shopRepository.getCartList(tariffId)
        val summaryCost = getSummaryCost()
        orderRepository.getOrderPrice(context, order, interval, profile, addresses, promocode, passenger, cartList, summaryCost, deliveryType, addressId, false, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onSuccess(result: CostResult) {
                viewState.showScreenState(ScreenState.Success())

                val cost = result.summaryCost?.toDouble() ?: 0.0 + order.bonus.toDouble()
                viewState.showCostValue(cost, result.summaryCostNoDiscount?.toDoubleOrNull(),
                        result.deliveryCost?.toDoubleOrNull(),
                        result.discount)

                // Each returned interval is cached. An empty list means ordering is closed, and a
                // not-available text is shown instead of a time.
                if(AppParams.WITH_SHOP_INTERVALS) {
                    val orderTimeIntervals = timeIntervalToOrderTimeIntervalMapper
                            .responseToCachedList(result.timeInterval)
                    if (orderTimeIntervals.isEmpty()) {
                        viewState.showOrderTime(context.getString(R.string.shop_taking_is_over), false, false)
                    } else {
                        for (item in orderTimeIntervals) {
                            orderRepository.insertOrderTimeInterval(item)
                        }

                        // When no interval is chosen yet, the first returned one becomes the
                        // default and is saved to the order.
                        if (order.orderTimeInterval == null) {
                            val timeInterval = orderTimeIntervals[0]
                            order.orderTimeInterval = timeInterval.intervalId
                            orderRepository.setOrderTimeInterval(order.id, timeInterval.intervalId!!)
                            viewState.showOrderTime(timeInterval.date + " " + timeInterval.value, true, true)
                        } else {
                            // If the chosen interval is not found in the cache, no time is shown.
                            val interval = orderRepository.getOrderTimeInterval(order.orderTimeInterval!!)
                            if (interval != null)
                                viewState.showOrderTime(interval.date + " " + interval.value, true, true)
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() {

            }
        })
    }

    /**
     * Polls the server state of the order created by createOrder, using the orderId stored there.
     */
    fun requestOrderInfo() {
        orderRepository.requestOrderInfo(profile, false, false, order.orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onSuccess(result: OrderInfo) {
                // A rejected order stops the checking mode and gets a fresh UUID, so the next
                // createOrder is not sent with the rejected order's uuid.
                if (result.statusGroup == "rejected") {
                    viewState.initCheckingOrderInfo(false, false)
                    updateOrderUUID()
                    viewState.showOrderCreationWarning()
                } else {
                    // Completes the order only when prepayment is no longer awaited. Any other
                    // value leaves the order and the view as they are.
                    if (result.waitingPrepayment == 0) {
                        order.status = result.statusGroup
                        order.orderId = result.orderId.toString()
                        order.orderNumber = result.orderNumber
                        order.orderType = "SHOP"
                        updateOrder(order)

                        clearShopData()
                        viewState.initCheckingOrderInfo(false, true)
                    }
                }
            }

            // Errors are only logged, and the view keeps its current state.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                Timber.e("onError " + throwable.message)
            }

            override fun onPostExecute() {

            }
        })
    }

    /**
     * Sum in minutes. A delivery time of 30 and a cooking time of 20 gives 50.
     */
    fun getAdditionalProviderTime() : Int {
        val provider = shopRepository.getProvider(providerId)!!
        return provider.averageDeliveryTime.toInt() + provider.averageCookingTime.toInt()
    }

    /**
     * Validates the requested order time and saves an accepted or fallback time. There are four
     * cases, depending on whether minOrderTime and orderTime are empty. Both strings must match
     * "dd.MM.yyyy HH:mm:ss", or parse throws ParseException.
     */
    fun prepareOrderTime(orderTime: String) {
        val provider = shopRepository.getProvider(providerId)!!
        val providerAddress = shopRepository.getProviderAddress(addressId)!!
        val workingHours = shopRepository.getWorkingHours(providerAddress)

        // Minutes are converted to milliseconds. For example, 20 minutes becomes 1,200,000.
        val averageDeliveryTime = provider.averageDeliveryTime.toLong() * 60000
        val averageCookingTime = provider.averageCookingTime.toLong() * 60000

        // Earliest reachable time. At 12:00 with 20 minutes cooking and 30 minutes delivery, this
        // is 12:50.
        val minAdditionHoursTime = Date().time + averageCookingTime + averageDeliveryTime
        // When this is true, the window checks below use the combined comparisons instead of the
        // single ones.
        val workingIsOver = !DateUtils.compareTime(workingHours.first, workingHours.second)

        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dayFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        val fakeOrderTime: Date
        var compareDate: Boolean
        if (minOrderTime.isEmpty()) {
            if (orderTime.isNotEmpty()) {
                val calendar = Calendar.getInstance()

                // Find current plus ten minutes
                calendar.time = Date()
                // datumTen is the fallback time used when the requested time is rejected.
                calendar.add(Calendar.MINUTE, 10)
                val datumTen = calendar.time.time
                timeFormat.format(datumTen)

                val orderDatum = dateFormat.parse(orderTime)
                val time = orderDatum.time
                val orderTimeString = timeFormat.format(time)

                val additionalProviderTime = provider.averageDeliveryTime.toInt() + provider.averageCookingTime.toInt()

                // Latest order time: closing time minus cooking and delivery time
                val endCalendar = Calendar.getInstance()
                endCalendar.timeInMillis = dateFormat.parse(orderTime).time
                endCalendar.set(Calendar.HOUR, workingHours.second.split(":")[0].toInt())
                endCalendar.set(Calendar.HOUR_OF_DAY, workingHours.second.split(":")[0].toInt())
                endCalendar.set(Calendar.MINUTE, workingHours.second.split(":")[1].toInt())
                endCalendar.set(Calendar.SECOND, 0)
                endCalendar.add(Calendar.MINUTE, -additionalProviderTime)
                val endTimeString = timeFormat.format(endCalendar.time.time)

                // Compares the requested date with the date ten minutes from now. The result also
                // picks the warning text below.
                compareDate = DateUtils.compareDate(dateFormat.format(time), dateFormat.format(Date(datumTen)))

                val checkBeg = if (workingIsOver) {
                    DateUtils.compareTime(endTimeString, orderTimeString) || DateUtils.compareTime(orderTimeString, endTimeString)
                } else {
                    DateUtils.compareTime(orderTimeString, endTimeString)
                }

                // Earliest order time: opening time plus cooking and delivery time
                val startCalendar = Calendar.getInstance()
                startCalendar.timeInMillis = dateFormat.parse(orderTime).time
                startCalendar.set(Calendar.HOUR, workingHours.first.split(":")[0].toInt())
                startCalendar.set(Calendar.HOUR_OF_DAY, workingHours.first.split(":")[0].toInt())
                startCalendar.set(Calendar.MINUTE, workingHours.first.split(":")[1].toInt())
                startCalendar.set(Calendar.SECOND, 0)
                startCalendar.add(Calendar.MINUTE, additionalProviderTime)
                val startTimeString = timeFormat.format(startCalendar.time.time)

                val checkEnd = if (workingIsOver) {
                    DateUtils.compareTime(orderTimeString, startTimeString) && DateUtils.compareTime(endTimeString, orderTimeString)
                } else {
                    DateUtils.compareTime(orderTimeString, startTimeString)
                }

                // The requested time is accepted only when checkBeg holds and checkEnd does not.
                // Otherwise the order falls back to now plus ten minutes and the allowed window is
                // shown as a warning.
                if (checkBeg && !checkEnd) {
                    fakeOrderTime = Date(time)
                    val timeString = dateFormat.format(time)
                    setOrderTime(timeString)
                    viewState.showOrderTime(timeFormat.format(time), null, compareDate)
                } else {
                    val timeString = dateFormat.format(datumTen)
                    fakeOrderTime = DateUtils.getFakeTimeFromString(timeString, profile)

                    val warning: String
                    // The warning's start is the fallback time when compareDate holds, and the
                    // adjusted opening time otherwise.
                    if (compareDate) {
                        val begDate = timeFormat.format(fakeOrderTime)
                        warning = context.getString(R.string.required_order_time_between, begDate, endTimeString)
                    } else {
                        warning = context.getString(R.string.required_order_time_between, startTimeString, endTimeString)
                    }
                    viewState.showWarning(warning)

                    val fr = dateFormat.format(datumTen)
                    setOrderTime(fr)

                    // Forced to true because the saved time is now based on the current time.
                    compareDate = true
                }
            } else {
                // With no requested time, the earliest reachable time from above is saved.
                fakeOrderTime = Date(minAdditionHoursTime)
                val fr = dateFormat.format(minAdditionHoursTime)
                setOrderTime(fr)
                compareDate = true
            }
            viewState.showOrderTime(timeFormat.format(fakeOrderTime), null, compareDate)
        } else {
            val minOrderHoursTime = dateFormat.parse(minOrderTime).time
            // With a minimum time set and no requested time, the minimum time is saved as it is.
            if (orderTime.isEmpty()) {
                val minOrderTimeString = timeFormat.format(minOrderHoursTime)

                setOrderTime(minOrderTime)

                val timeString = dateFormat.format(Date())
                val compareTime = dayFormat.format(dateFormat.parse(minOrderTime))
                // Compares the current full timestamp with the "dd.MM" day of minOrderTime, and
                // negates the result.
                compareDate = !DateUtils.compareDateTime(timeString, compareTime)

                viewState.showOrderTime(minOrderTimeString, null, compareDate)
            } else {
                val orderHoursTime = dateFormat.parse(orderTime).time
                val orderTimeString = timeFormat.format(orderHoursTime)

                // Unlike the first branch, this window uses the raw working hours without adding
                // provider time.
                val checkBeg = if (workingIsOver) {
                    DateUtils.compareTime(workingHours.first, orderTimeString) || DateUtils.compareTime(orderTimeString, workingHours.second)
                } else {
                    DateUtils.compareTime(orderTimeString, workingHours.second)
                }
                val checkEnd = if (workingIsOver) {
                    DateUtils.compareTime(orderTimeString, workingHours.first) && DateUtils.compareTime(workingHours.second, orderTimeString)
                } else {
                    DateUtils.compareTime(orderTimeString, workingHours.first)
                }
                if (checkBeg && !checkEnd) {
                    // compareDate also requires minOrderTime to fall on today.
                    compareDate = DateUtils.compareDate(dateFormat.format(orderHoursTime), dateFormat.format(minOrderHoursTime)) && DateUtils.isToday(minOrderHoursTime)

                    val orderTimeS = dateFormat.format(orderHoursTime)
                    setOrderTime(orderTimeS)

                    viewState.showOrderTime(timeFormat.format(orderHoursTime), null, compareDate)
                } else {
                    // When the requested time is rejected, the order falls back to minOrderTime.
                    compareDate = DateUtils.compareDate(dateFormat.format(orderHoursTime), dateFormat.format(minOrderHoursTime))

                    setOrderTime(minOrderTime)
                    val tempTime = DateUtils.getFakeTimeFromString(minOrderTime, profile)

                    // A "from" warning naming the minimum time is shown only when the dates match
                    // and checkEnd holds. Otherwise a generic choose-another-time warning is
                    // shown.
                    if (compareDate && checkEnd) {
                        viewState.showWarning(context.getString(R.string.required_order_time_from, timeFormat.format(tempTime)))
                    } else {
                        viewState.showWarning(context.getString(R.string.error_choose_other_time))
                    }
                    // order.orderTime was just set to minOrderTime by setOrderTime above, so this
                    // displays the minimum time.
                    val date = dateFormat.parse(order.orderTime)
                    viewState.showOrderTime(timeFormat.format(date.time), null, compareDate)

                }
            }
        }
    }

    /**
     * Keeps the in-memory order and the stored order in step.
     */
    private fun setOrderTime(orderTime: String) {
        order.orderTime = orderTime
        orderRepository.setOrderTime(order.id, orderTime)
    }

    /**
     * With null, only the in-memory interval is cleared, leaving the repository and view as they
     * are. getOrderPrice then picks the first returned interval as the new default.
     */
    fun onIntervalSelected(item: OrderTimeInterval?) {
        order.orderTimeInterval = item?.intervalId
        item?.apply {
            orderRepository.setOrderTimeInterval(order.id, intervalId)
            viewState.showOrderTime(date + " " + value, true, null)
        }
        getOrderPrice()
    }

    /**
     * Same as prepareAddresses except that it has no toast and looks the address up by providerId
     * and addressId. It then revalidates the order time.
     */
    fun checkProviderAddress() {
        val addressList = shopRepository.getProviderAddressList(providerId)
        if (addressList.isNullOrEmpty()) {
            throw IndexOutOfBoundsException("Provider should have at least one address")
        }

        val providerAddress = shopRepository.getProviderAddress(providerId, addressId)!!
        // The local addressList shadows the field, so this. is needed to write the two slots.
        this.addressList[0] = providerAddressToAddressMapper.responseToCached(providerAddress)
        this.addressList[1] = currentAddress
        setOrderAddressId(providerAddress.addressId)
        prepareOrderTime(order.orderTime)
    }

    /**
     * Fetches the client's balances for this provider, address and tariff position, then rebuilds
     * the stored payment list and repairs the profile's selected payment.
     */
    private fun getClientBalance() {
        val providerAddressAlias = addressId
        val tariffPositionAlias = tariff.positionId
        val externalData = UpdateExternalData(providerId, providerAddressAlias, tariffPositionAlias)
        tenantRepository.getClientBalance(profile, externalData, object: RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showBonusUpdateState(ScreenState.Loading)
            }

            override fun onSuccess(result: ClientBalancesResult) {
                // Works on a freshly loaded profile. The presenter's profile field is not
                // reassigned here, and refreshPaymentList reloads it.
                val profile = profileRepository.getProfile()
                // The whole payment list is cleared and then rebuilt from cash, the personal
                // account, company balances, the optional card terminal and cards.
                profileRepository.deletePaymentList()

                profile.balanceCurrency = result.currency?.code ?: ""
                profile.balanceValue = result.personalBalance?.value ?: "0"
                // Stored as a negative string: a credit limit of "500" becomes "-500", and a
                // missing one becomes "-0".
                profile.creditLimit = "-${result.personalBalance?.creditLimit ?: "0"}"
                profile.bonusValue = result.personalBonus?.value ?: "0"
                // Keeps the stored bonus id and state when the bonus system, its id or its
                // active flag is missing.
                profile.bonusId = result.clientBalancesBonusSystem?.id ?: profile.bonusId
                profile.bonusUdsState = result.clientBalancesBonusSystem?.active ?: profile.bonusUdsState

                profileRepository.addPaymentType("CASH", "CASH", null, null, null)
                profileRepository.addPaymentType(profile.phone, "PERSONAL_ACCOUNT", null, result.personalBalance?.value ?: "0", profile.balanceCurrency)
                for(balance in result.companyBalance) {
                    // Each company balance must have a companyId, or the !! throws.
                    profileRepository.addPaymentType(balance!!.companyId!!, "CORP_BALANCE", balance.companyName, balance.value, profile.balanceCurrency)
                }

                if(preferencesHelper.isPrefEnabled("DISPLAY_CARD_TERMINAL")) {
                    profileRepository.addPaymentType("CARD_TERMINAL", "CARD_TERMINAL", null, null, null)
                }

                for(card in result.cards) {
                    // Skips a card already added, so repeated entries in result.cards are stored
                    // once.
                    if(profileRepository.getPaymentByType(card!!) == null) {
                        profileRepository.addPaymentType(card, "CARD", null, null, null)
                    }
                }
                // If the selected payment no longer exists in the rebuilt list, it is reset. CARD
                // becomes "INDEFINED" with an empty pan, a company or phone reference is cleared,
                // and any other type becomes CASH.
                if(profile.paymentType == "CARD") {
                    if(profileRepository.getPayment(profile.pan) == null) {
                        profile.paymentType = "INDEFINED"
                        profile.pan = ""
                    }
                } else if(profile.paymentType == "CORP_BALANCE") {
                    if(profileRepository.getPayment(profile.company) == null) {
                        profile.company = ""
                    }
                } else if(profile.paymentType == "PERSONAL_ACCOUNT") {
                    if(profileRepository.getPayment(profile.phone) == null) {
                        profile.phone = ""
                    }
                } else {
                    if(profileRepository.getPayment(profile.paymentType) == null) {
                        profile.paymentType = "CASH"
                    }
                }

                profileRepository.updateProfile(profile)

                viewState.showProfile(profile)
                viewState.showBonusUpdateState(ScreenState.Success())
            }

            override fun onError(throwable: Throwable) {
                // On failure, the bonus area leaves loading with Success(0), and the profile and
                // payments stay unchanged.
                viewState.showBonusUpdateState(ScreenState.Success(0))
            }

            override fun onPostExecute() {

            }

        })
    }

    /**
     * Replaces the in-memory order with the stored temp order before reading its bonus.
     */
    fun refreshBonusCount() {
        order = orderRepository.getTempOrder()!!
        paymentBonuses = order.bonus.toDouble()
    }

    fun refreshPaymentList() {
        profile = profileRepository.getProfile()
        payments = profileRepository.getPaymentList()
        var tempPayment = profileRepository.getPaymentByType(profile.paymentType)
        // For a card, the entry is resolved by the profile's pan so that the specific card is
        // shown. A missing entry is shown as "INDEFINED".
        if(tempPayment != null && tempPayment.paymentType == "CARD") {
            tempPayment = profileRepository.getPayment(profile.pan)
        }
        viewState.showProfile(profile)
        viewState.showPayment(tempPayment ?: PaymentType("INDEFINED", "INDEFINED"))
    }

    fun refreshPassengers() {
        viewState.showPassenger(passengerFriend == null, passengerFriend)
    }

    /**
     * Clears the cart for this tariff and every cached section, product, specialization, provider
     * and provider address list.
     */
    fun clearShopData() {
        shopRepository.deleteCartList(tariffId)
        shopRepository.deleteSectionList()
        shopRepository.deleteProductList()
        shopRepository.deleteSpecializationList()
        shopRepository.deleteProviderList()
        shopRepository.deleteProviderAddressList()
    }

    fun getSelectedProviderAddress() : ProviderAddress {
        return shopRepository.getProviderAddress(providerId, order.providerAddressId!!)!!
    }

    fun getCountry(code: String) : Country? {
        return profileRepository.getCountryByCode(code)
    }

    /**
     * For delivery, both slots are returned. For any other type, only the provider address is
     * returned, as a subList view backed by addressList, so later writes to slot 0 show through
     * it.
     */
    fun getOrderAddresses() : MutableList<Address> {
       return if(deliveryType == "delivery") {
            addressList
        } else{
           addressList.subList(0, 1)
       }
    }

    private fun getProviderAddresses(): List<ProviderAddress> {
        return shopRepository.getProviderAddressList(providerId)
    }

    /**
     * Uses order.tariffId and returns the cart total as a string for the request.
     */
    fun getSummaryCost() : String {
        return shopRepository.getCartSummaryCost(order.tariffId).toString()
    }

    fun getWorkingHours(address: ProviderAddress) : Pair<String, String> {
        return shopRepository.getWorkingHours(address)
    }

    /**
     * Changes only the in-memory value. addressList slot 1 picks it up on the next
     * prepareAddresses or checkProviderAddress.
     */
    fun updateCurrentAddress(address: Address) {
        this.currentAddress = address
    }

    fun updatePassenger(passenger: Passenger?) {
        this.passengerFriend = passenger
        viewState.showPassenger(passengerFriend == null, passengerFriend)
    }

    /**
     * The new UUID is written to both the in-memory order and the stored order.
     */
    fun updateOrderUUID() {
        val uuid = UUID.randomUUID().toString()
        order.uuid = uuid
        orderRepository.setOrderUUID(order.id, uuid)
    }

    /**
     * Replaces the presenter's order, persists the whole order and shows it.
     */
    private fun updateOrder(order: Order) {
        this.order = order
        orderRepository.updateOrder(order)
        viewState.showOrder(order)
    }
}
