/*
 * Drives the offer-tracking screen for one order. onFirstViewAttach loads the profile, the cached
 * order and the city. requestOrderInfo then sends the server's order info into handleOrder, which
 * merges it into the cached Order, stores the order and its addresses, and pushes them to the
 * view. A price raise has two steps: updateOrderRequest sends the new price and hands the view a
 * request id, and updateOrderRequestResult reads the outcome for such an id. Rejection goes
 * through rejectOrderRequest, which also writes the new status into local storage. All request
 * methods read profile, so they need onFirstViewAttach to have run first.
 */
package com.galrevan.pro.ui.tracking.offers.fake_tracking

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.HashMD5

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import moxy.MvpPresenter

import timber.log.Timber

/**
 * orderId selects the cached order and is sent with the info, offer-responses and reject requests.
 */
class FakeTrackingTaxiPresenter(val context: Context,
                                private val profileRepository: ProfileRepository,
                                private val orderRepository: OrderRepository,
                                private val tenantRepository: TenantRepository,
                                private val addressItemToAddressMapper: AddressItemToAddressMapper,
                                val orderId: String,
                                val orderType: String) :
        MvpPresenter<FakeTrackingTaxiView>() {

    /**
     * Set in onFirstViewAttach. Calling any request method before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    /**
     * Null until onFirstViewAttach. After that it is never null, because a missing cached order is
     * replaced by an empty Order that handleOrder fills in.
     */
    var order: Order? = null
    var city: City? = null
    /**
     * The last price passed to updateOrderRequest. It stays "0" until the first raise and is
     * reused when the update later succeeds.
     */
    var offeredPrice: String = "0"

    override fun onFirstViewAttach() {
        // Profile must load before the city, because the city lookup uses profile.cityId.
        profile = profileRepository.getProfile()
        order = orderRepository.getOrder(orderId) ?: Order()
        // The !! throws if the tenant repository has no city for the profile's city id.
        city = tenantRepository.getCity(profile.cityId)!!
        viewState.initVars(profile, order)
    }


    /**
     * Errors are only logged and the view is left unchanged. A successful response goes to
     * handleOrder.
     */
    fun requestOrderInfo() {
        orderRepository.requestOrderInfo(profile, false, false, orderId, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onError(throwable: Throwable) {
                Timber.e("onError " + throwable.message)
            }

            override fun onSuccess(orderInfo: OrderInfo) {
                handleOrder(orderInfo)
            }

            override fun onPostExecute() {

            }
        })
    }


    /**
     * The offer list is shown only for a non-empty response. An empty list or an error changes
     * nothing on screen.
     */
    fun getDriverResponsesList() {
        orderRepository.getOfferOrderResponses(context, profile, orderId, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onSuccess(offerOrderProgressLiveData: List<Any>) {
                if (offerOrderProgressLiveData.isNotEmpty()) {
                    viewState.showOfferList()
                }
            }

            override fun onPostExecute() {
            }
        })
    }

    /**
     * Copies server fields onto the cached order, persists it, and refreshes the view. Nothing
     * happens while order is null.
     */
    fun handleOrder(orderInfo: OrderInfo) {
        val calendar: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

        order?.let { order ->
            order.orderId = orderInfo.orderId.toString()
            order.orderNumber = orderInfo.orderNumber
            // The difference orderTime − timeOffset is taken as seconds and multiplied by 1000 to
            // get milliseconds. For example, 1700 − 200 = 1500 s gives 1 500 000 ms, which is
            // formatted with the default-locale pattern above.
            order.orderTime = calendar.format(Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000).toString()
            order.createTime = Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000
            order.status = orderInfo.statusGroup
            order.statusId = orderInfo.statusId.toString()
            // The !! throws if the server sends no status name.
            order.statusLabel = orderInfo.statusName!!
            order.statusDescription = orderInfo.statusDescription
            if (order.status == "rejected") {
                order.statusDescription = orderInfo.statusDescription
            } else if (order.status != "rejected") {
                if (order.status == "completed") {
                    // fixCost is overwritten only for completed orders. Other statuses keep the
                    // cached value.
                    order.fixCost = orderInfo.predvPrice
                }
            }

            orderInfo.tariff?.let { tariff -> order.tariffName = tariff.name }

            orderInfo.payment?.let { payment -> order.paymentType = payment.type }


            val items = orderInfo.address
            // Each address gets its list index as position, the local order id (order.id, not the
            // server orderId) and a hash of street + house + label. Each one is then stored
            // separately, so updateOrderRequest can later read these addresses back by order.id.
            val list: List<Address> = addressItemToAddressMapper.responseToCachedList(items)
            for (i in list.indices) {
                val addressItem = list[i]
                addressItem.position = i
                addressItem.orderId = order.id
                addressItem.hash = HashMD5.getHash(addressItem.street + addressItem.house + addressItem.label)
                orderRepository.updateAddress(addressItem)
            }

            // The second argument is false exactly when statusId is "108". The same check sets the
            // change-button state below.
            viewState.showAddressList(list, order.statusId != "108")

            orderInfo.carData?.let { carData ->
                order.car = carData.carDescription ?: ""
                order.driver = carData.driverFio ?: ""
                order.photo = carData.driverPhoto ?: ""

                if (!BusinessConstants.STATUSES_NOT_EXECUTING_BUT_ON_SERVER.contains(orderInfo.statusGroup)) {
                    Car(
                            carData.carLat ?: 0.0,
                            carData.carLon ?: 0.0,
                            carData.degree ?: 0.0f
                    )
                }
            }
            // The order is stored before the view is shown, so later reads of the repository see
            // the merged data.
            updateOrder(order)
            viewState.showChangeButtonState(order.statusId == "108")
            // The reject button is offered only for the statuses new, pre_order and car_assigned.
            viewState.showRejectButton(order.status == "new"
                    || order.status == "pre_order"
                    || order.status == "car_assigned")

            viewState.showOrder(order)
            // As on the taxi tracking screen, the order info prepares the screen (its call/cancel bar).
            viewState.showScreenState(ScreenState.Success())
        }
    }

    /**
     * Empty when the city is null or has no phone.
     */
    val dispatcherPhone: String
        get() = city?.phone ?: ""


    /**
     * The !! calls throw if there is no order or no stored addresses for order.id. On success, the
     * request id goes to the view through initCheckingUpdateOrder(true, …).
     */
    fun updateOrderRequest(offeredPrice: String) {
        this.offeredPrice = offeredPrice
        orderRepository.updateOrder(profile, order!!, orderRepository.getAddresses(order!!.id)!!, offeredPrice, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(requestId: String) {
                // The id from this call is what updateOrderRequestResult takes.
                viewState.initCheckingUpdateOrder(true, requestId!!)
            }

            override fun onPostExecute() {

            }
        })
    }

    /**
     * Maps the result code: 1 applies the price, 300 leaves everything as is, and 0 or any other
     * code shows a warning and passes false to initCheckingUpdateOrder. On error it only logs, so
     * the Loading state set in onPreExecute stays.
     */
    fun updateOrderRequestResult(requestId: String) {
        orderRepository.updateOrderResult(profile, requestId, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                Timber.e("onError " + throwable.message)
            }

            override fun onSuccess(resultCode: Int) {
                when (resultCode) {
                    CODE_ORDER_UPDATE_ERROR -> {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_updating_order)))
                        viewState.initCheckingUpdateOrder(false, null)
                    }
                    CODE_ORDER_UPDATE_SUCCESS -> {
                        order?.let {
                            // The offered price (summaryCost, which the screen and the next raise
                            // read) takes the price remembered by updateOrderRequest, not a value
                            // from this result.
                            order!!.summaryCost = offeredPrice
                            // This stores the order the same way handleOrder does, so the new
                            // summaryCost survives reloads.
                            updateOrder(order!!)
                        }
                        viewState.initCheckingUpdateOrder(false, null)
                        viewState.showOfferedPrice(offeredPrice)
                        viewState.showScreenState(ScreenState.Success())
                    }
                    CODE_ORDER_UPDATE_CONTINUE -> {
                        // Update is still being processed; nothing to show yet
                    }
                    else -> {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_updating_order)))
                        viewState.initCheckingUpdateOrder(false, null)
                    }
                }
            }

            override fun onPostExecute() {

            }
        })
    }

    /**
     * The statusId and comment are passed through to the server. The local status changes only
     * after a reply.
     */
    fun rejectOrderRequest(statusId: String, comment: String) {

        orderRepository.rejectOrder(profile, statusId, comment, orderId, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                // When the server reports QUEUE_IS_NOT_EXISTS, the order's current status is
                // written locally. The screen then shows Success(1) if a row changed, or a warning
                // otherwise.
                if ((throwable as ResponseError).info == "QUEUE_IS_NOT_EXISTS") {
                    if (orderRepository.setOrderStatus(order!!.orderId, order!!.status) > 0) {
                        viewState.showScreenState(ScreenState.Success(1))
                    } else {
                        viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                    }
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }
            }

            override fun onSuccess(resultCode: Int) {
                order?.let {
                    // Only code 1 marks the order rejected. If no local row is updated, the view
                    // gets no new state.
                    if (resultCode == 1) {
                        it.status = "rejected"
                        if (orderRepository.setOrderStatus(it.orderId, it.status) > 0) {
                            viewState.showScreenState(ScreenState.Success(resultCode))
                        }
                    } else {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_rejecting_order)))
                    }

                }
            }

            override fun onPostExecute() {

            }
        })
    }


    /**
     * Replaces the held order and persists it. handleOrder and the price-update success branch
     * both go through here.
     */
    private fun updateOrder(order: Order) {
        this.order = order
        Timber.d("updateOrderTETE: " + order.toString())
        orderRepository.updateOrder(order)
    }

    /**
     * The result codes that updateOrderRequestResult tests against.
     */
    companion object {
        const val CODE_ORDER_UPDATE_ERROR = 0
        const val CODE_ORDER_UPDATE_SUCCESS = 1
        const val CODE_ORDER_UPDATE_CONTINUE = 300
    }


}
