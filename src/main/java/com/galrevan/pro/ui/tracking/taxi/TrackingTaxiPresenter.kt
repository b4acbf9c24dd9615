/*
 * Shows one taxi order on the tracking screen. When the view first attaches, it loads the cached
 * order, the order's addresses and the profile's city. Each order-info response is then merged
 * into that cached order, saved, and its addresses, route, car and status are pushed to the view.
 * The order, carData and city fields are filled by these two steps and read later by the call,
 * reject and update actions, so onFirstViewAttach must run before them. Updating takes two steps:
 * updateOrderRequest gives the view a request id, and updateOrderRequestResult later reports that
 * id's outcome.
 */
package com.galrevan.pro.ui.tracking.taxi

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.HashMD5
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import moxy.MvpPresenter

import timber.log.Timber

class TrackingTaxiPresenter(val context: Context,
                            private val profileRepository: ProfileRepository,
                            private val orderRepository: OrderRepository,
                            private val tenantRepository: TenantRepository,
                            private val addressItemToAddressMapper: AddressItemToAddressMapper,
                            val orderId: String,
                            val orderType: String) : MvpPresenter<TrackingTaxiView>() {
    /**
     * Set non-null in onFirstViewAttach and afterwards replaced only by updateOrder with a
     * non-null order; handleOrder changes it in place.
     */
    var order: Order? = null
    /**
     * Holds the car data from the latest response that had any; prepareCall reads the driver phone
     * from it, so the driver can be called only after such a response.
     */
    var carData: CarData? = null
    /**
     * The city's phone becomes the office option in prepareCall.
     */
    var city: City? = null
    /**
     * Replaced on each response with addresses that already carry their positions, order id and
     * hashes.
     */
    var addressList: List<Address> = listOf()
    /**
     * Set the first time a status other than new, rejected or completed arrives, so
     * showAdditionalInfo fires at most once for each presenter.
     */
    var isAdditionalInfoShown = false

    override fun onFirstViewAttach() {
        // A blank Order stands in when the id is not cached, so the let below always runs and
        // later code can change the order without null checks.
        order = orderRepository.getOrder(orderId) ?: Order()
        order?.let {
            val addressList = orderRepository.getAddresses(it.id)
            // Cached addresses are shown before any network reply; a null or empty list leaves the
            // view as it is.
            if (addressList != null && addressList.isNotEmpty()) {
                viewState.showAddressList(addressList)
            }
        }
        city = tenantRepository.getCity(profile.cityId)
        viewState.initVars(profile, order)
    }

    /**
     * Not stored: each access asks profileRepository again, so every request uses the current
     * profile.
     */
    val profile: Profile
        get() = profileRepository.getProfile()


    fun requestOrderInfo() {
        val orderInfoRequestCallbackListener = object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {

            }

            // Failures are only logged; the screen state is not changed.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                Timber.e("onError " + throwable.message)
            }

            override fun onSuccess(result: OrderInfo) {
                handleOrder(result)
            }

            override fun onPostExecute() {

            }
        }

        // On success the result goes to handleOrder.
        orderRepository.requestOrderInfo(profile, false, false, orderId, orderInfoRequestCallbackListener)

    }

    fun handleOrder(orderInfo: OrderInfo) {
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

        order?.also {
            it.orderId = orderInfo.orderId.toString()
            it.orderNumber = orderInfo.orderNumber

            // The response time minus the offset is treated as seconds and scaled to milliseconds:
            // orderTime 1000 and timeOffset 100 give 900 s, so createTime becomes 900000.
            it.orderTime = format.format(Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000)
            it.createTime = Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000
            orderInfo.detailCostInfo?.let { detailCostInfo ->
                it.summaryCost = detailCostInfo.summaryCost
            }

            it.status = orderInfo.statusGroup
            it.statusId = orderInfo.statusId.toString()
            it.statusLabel = orderInfo.statusName!!
            it.statusDescription = orderInfo.statusDescription

            // Rejected orders keep their description, completed orders take predvPrice as fixCost,
            // and new orders or an already shown panel change nothing. Any other status shows the
            // additional info once.
            val isRejected = it.status == "rejected"
            if (isRejected) {
                it.statusDescription = orderInfo.statusDescription
            } else if (it.status == "completed") {
                it.fixCost = orderInfo.predvPrice
            } else if (it.status == "new" || isAdditionalInfoShown) {

            } else {
                isAdditionalInfoShown = true
                viewState.showAdditionalInfo()
            }

            orderInfo.tariff?.let {tariff ->
                it.tariffName = tariff.name

            }
            orderInfo.fines?.let {fines ->

            }

            // A non-empty payment id is stored as pan for CARD and as companyId for CORP_BALANCE;
            // other types store only the type.
            orderInfo.payment?.let {payment ->


                it.paymentType = payment.type

                if (!payment.paymentId.isNullOrEmpty()) {
                    if (payment.type == "CARD") {
                        it.pan = payment.paymentId
                    } else if (payment.type == "CORP_BALANCE") {
                        it.companyId = payment.paymentId
                    }
                }
            }

            // Addresses get 0-based positions in response order. Each is persisted with the local
            // order id, or 0 when none.
            var position = 0
            addressList = addressItemToAddressMapper.responseToCachedList(orderInfo.address).also { list ->
                list.map {
                    it.position = position++
                    it.orderId = this.order?.id ?: 0
                    // The hash is built from street, house and label joined together, so addresses
                    // with the same text get the same hash.
                    it.hash = HashMD5.getHash(it.street + it.house + it.label)

                    orderRepository.updateAddress(it)
                }
            }
            viewState.showAddressList(addressList)


            // Each route point is a [lat, lon] pair turned into a LatLng. A null route draws an
            // empty line, and a missing routeInfo skips the call.
            orderInfo.routeInfo?.let {
                val routeList = mutableListOf<LatLng>()
                if (it.route != null) {
                    for (i in it.route) {
                        val latLng = LatLng(i[0].toDouble(), i[1].toDouble())
                        routeList.add(latLng)
                    }
                }
                viewState.showRouteLine(routeList)
            }

            orderInfo.carData?.also {
                carData = it

                // Missing car, driver and photo fields are stored as empty strings.
                order?.car = it.carDescription ?: ""
                order?.driver = it.driverFio ?: ""
                order?.photo = it.driverPhoto ?: ""

                var car: Car? = null

                // A car marker is built only for status groups outside the not-executing set;
                // otherwise showCar gets null. Missing coordinates and heading default to 0.
                if (!BusinessConstants.STATUSES_NOT_EXECUTING_BUT_ON_SERVER.contains(orderInfo.statusGroup))
                    car = Car(it.carLat ?: 0.0, it.carLon ?: 0.0, it.degree ?: 0F)


                viewState.showCar(car)
            }


            // The merged order is saved before the reject button and order details are shown.
            updateOrder(it)

            // Rejecting is offered only while the status is new, pre_order or car_assigned.
            viewState.showRejectButton(it.status == "new" || it.status == "pre_order" || it.status == "car_assigned")
            viewState.showOrder(it, orderInfo.carData, orderInfo.predvPrice)
        }

        // Success is shown even when order is null and nothing was merged.
        viewState.showScreenState(ScreenState.Success())
    }

    fun getPaymentCompanyName(paymentId: String): String {
        // Returns an empty string when no payment matches the id.
        return profileRepository.getPayment(paymentId)?.description ?: ""
    }


    /**
     * Collects the driver phone and the office phone. Two numbers open a choice dialog, one starts
     * the call directly, and none does nothing.
     */
    fun prepareCall() {
        val callList = arrayListOf<Pair<String, String>>()

        carData?.let {
            if (!it.driverPhone.isNullOrEmpty())
                callList.add(Pair("CALL_DRIVER", it.driverPhone))
        }

        if (!city?.phone.isNullOrEmpty())
            callList.add(Pair("CALL_OFFICE", city?.phone ?: ""))

        if (callList.size > 1) {
            viewState.showCallDialog(callList)
        } else if (callList.size == 1) {
            if (callList[0].first == "CALL_DRIVER_BY_ATS")
                getCallbackToWorkerRequest()
            else
                viewState.startCall(callList[0])
        }
    }

    fun getCallbackToWorkerRequest() {
        // Both outcomes are shown as warnings: a success tells the user to wait for a call, and a
        // failure shows the mapped error text.
        tenantRepository.getCallbackToWorker(profile, orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onError(throwable: Throwable) {

                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(resultCode: Int) {
                viewState.showScreenState(ScreenState.Warning(context.getString(R.string.wait_for_a_call)))
            }

            override fun onPostExecute() {
            }
        })
    }

    fun rejectOrderRequest(statusId: String, comment: String?) {
        orderRepository.rejectOrder(profile, statusId, comment, orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                Timber.e("onError " + throwable.message)

                // An IOException offers a retry dialog that repeats the request with the same
                // arguments; any other error is shown as a warning.
                if (throwable is IOException) {
                    viewState.showNetworkErrorDialog(object : RequestStatusListener {
                        override fun onRepeat() {
                            rejectOrderRequest(statusId, comment)
                        }
                    })
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }

                // A ResponseError with info QUEUE_IS_NOT_EXISTS is then shown as Success(1),
                // replacing the state set above.
                if (throwable is ResponseError) {
                    if (throwable.info == "QUEUE_IS_NOT_EXISTS")
                        viewState.showScreenState(ScreenState.Success(1))
                }

            }

            // Only result 1 marks the order rejected locally and saves it; other codes warn the
            // user, and a null order changes nothing.
            override fun onSuccess(resultCode: Int) {
                @Suppress("SameParameterValue") val REJECT_ORDER_SUCCESS = 1
                val order = order
                if (order == null) {
                } else if (resultCode == REJECT_ORDER_SUCCESS) {
                    order.status = "rejected"
                    updateOrder(order)
                    viewState.showScreenState(ScreenState.Success(resultCode))
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_rejecting_order)))
                }
            }

            override fun onPostExecute() {

            }
        }
        )
    }

    fun updateOrderRequest(addressList: List<Address>) {
        // On success the view gets the request id, which updateOrderRequestResult later checks.
        orderRepository.updateOrder(profile, order!!, addressList, null, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                Timber.e("onError " + throwable.message)

                if (throwable is IOException) {
                    viewState.showNetworkErrorDialog(object : RequestStatusListener {
                        override fun onRepeat() {
                            updateOrderRequest(addressList)
                        }
                    })
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }

            }

            override fun onSuccess(requestId: String) {
                viewState.initCheckingUpdateOrder(true, requestId!!)
            }

            override fun onPostExecute() {

            }
        }
        )
    }

    fun updateOrderRequestResult(requestId: String) {
        orderRepository.updateOrderResult(profile, requestId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                Timber.e("onError " + throwable.message)

                // Only an IOException gets visible feedback through the retry dialog; other errors
                // are only logged.
                if (throwable is IOException) {
                    viewState.showNetworkErrorDialog(object : RequestStatusListener {
                        override fun onRepeat() {
                            updateOrderRequestResult(requestId)
                        }
                    })
                }
            }

            override fun onSuccess(resultCode: Int) {
                // 1 reports success and 0 or any other code warns; both stop checking. 300 changes
                // nothing, so checking stays on.
                when (resultCode) {
                    1 ->
                    {                viewState.initCheckingUpdateOrder(false, null)
                        viewState.showScreenState(ScreenState.Success())
                    }
                    0 ->
                    {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_updating_order)))
                        viewState.initCheckingUpdateOrder(false, null)
                    }
                    300 ->
                    {
                    }
                    else ->
                    {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_updating_order)))
                        viewState.initCheckingUpdateOrder(false, null)
                    }
                }
            }

            override fun onPostExecute() {

            }
        }
        )
    }


    /**
     * Replaces the field and saves the order; handleOrder and a successful reject both go through
     * here.
     */
    fun updateOrder(order: Order) {
        this@TrackingTaxiPresenter.order = order
        orderRepository.updateOrder(order)
    }
}
