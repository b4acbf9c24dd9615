/*
 * Drives the order detail screen: on first attach it reads the cached order, profile and city,
 * then requests fresh order info from the server and merges it into the cached order. The merged
 * order, its addresses and its car data are written back through the repositories and pushed to
 * the Moxy view state, along with the actions the order's status allows: reject, report, rating,
 * tips or a handoff to tracking. Sending a tip and rejecting the order are separate requests that
 * move the view through Loading, Success and Warning states. onFirstViewAttach must run first,
 * since it sets the order and profile that every request uses.
 */
package com.galrevan.pro.ui.tracking.detail_order

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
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
import com.galrevan.pro.data.storage.mappers.tenant.TipsValuesToTipsMapper
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.HashMD5

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import moxy.MvpPresenter

import timber.log.Timber

/**
 * orderId identifies the cached order and is sent with every request, and withShowTips is one of
 * the conditions that must all hold before tips are offered.
 */
class DetailOrderPresenter(val context: Context,
                           private val profileRepository: ProfileRepository,
                           private val orderRepository: OrderRepository,
                           private val tenantRepository: TenantRepository,
                           private val addressItemToAddressMapper: AddressItemToAddressMapper,
                           private val tipsValuesToTipsMapper: TipsValuesToTipsMapper,
                           private val preferencesHelper: PreferencesHelper,
                           val orderId: String,
                           val orderType: String,
                           val withShowTips: Boolean) : MvpPresenter<DetailOrderView>() {

    /**
     * Set only in onFirstViewAttach, so calling any request or handler before the first attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var order: Order
    lateinit var profile: Profile
    /**
     * Stays null when the tenant repository has no city for the profile, and getDispatcherPhone
     * then returns an empty string.
     */
    var city: City? = null
    /**
     * Captured from the cached status before the server replies and never reset afterwards, so
     * later status changes do not alter how tracking and tips are decided.
     */
    var isPreOrderInitially: Boolean = false
    /**
     * Holds the mapped addresses of the last handled response, each already stamped and persisted.
     */
    var addressList: List<Address> = emptyList()

    override fun onFirstViewAttach() {
        // With no cached order a blank Order is used, and handleOrder fills its fields from the
        // server response.
        order = orderRepository.getOrder(orderId) ?: Order()
        profile = profileRepository.getProfile()
        city = tenantRepository.getCity(profile.cityId)
        if (order.status == "pre_order") isPreOrderInitially = true
        viewState.initVars(profile)
        requestOrderInfo()
    }

    private fun requestOrderInfo() {
        orderRepository.requestOrderInfo(profile, isPreOrderInitially, false, orderId, object: RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onSuccess(result: OrderInfo) {
                handleOrder(result)
            }

            override fun onError(throwable: Throwable) {
                // Logs the error and replaces the Loading state from onPreExecute with a warning.
                Timber.e("onError " + throwable.message)
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() {}

        })
    }

    fun handleOrder(orderInfo: OrderInfo) {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        // The local val names the same object as the field, so every assignment inside apply
        // updates the presenter's order directly.
        val order = order.apply {
            orderId = orderInfo.orderId.toString()
            orderNumber = orderInfo.orderNumber
            // The server time minus its offset is multiplied by 1000 before formatting, e.g.
            // orderTime 1000 and timeOffset 200 give 800 and then 800000.
            orderTime = sdf.format(Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000)
            createTime = Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000
            status = orderInfo.statusGroup
            statusId = orderInfo.statusId.toString()
            statusLabel = orderInfo.statusName!!
            statusDescription = orderInfo.statusDescription
            // The branches are exclusive, so the tracking handoff is reached only when the status
            // is neither rejected nor completed.
            if (status == "rejected") {
                statusDescription = orderInfo.statusDescription
            } else if (status != "rejected" && status == "completed") {
                fixCost = orderInfo.predvPrice
            } else if (isPreOrderInitially && status != "pre_order") {
                viewState.startTracking(this.orderId, this.orderNumber, "TAXI")
            }
            // predvPrice is taken first, and detailCostInfo.summaryCost overrides it when both are
            // present.
            orderInfo.predvPrice?.let {
                summaryCost = it
            }
            orderInfo.detailCostInfo?.let {
                it.summaryCost?.let {
                    summaryCost = it
                }
            }
            orderInfo.tariff?.let {
                tariffName = it.name
            }
            if (status == "completed") {
                orderInfo.orderReportLink?.let {
                    viewState.showReportButton(it)
                }

            }
            // The rating is shown for every status group listed as finished, not only for
            // completed.
            if (BusinessConstants.STATUSES_FINISHED.contains(orderInfo.statusGroup)) {
                viewState.showRating(orderInfo.rating)
            }
            val fines = orderInfo.fines
            orderInfo.payment?.let {
                paymentType = it.type
            }
            // All six conditions must hold, so a card payment on a completed order with car data
            // still gets no tips prompt if the order was a pre-order at open; a missing cost is
            // passed as "0".
            if (!isPreOrderInitially && preferencesHelper.isPrefEnabled("DISPLAY_TIPS")
                    && withShowTips && paymentType == "CARD"
                    && status  == "completed" && orderInfo.carData != null) {
                viewState.showTips(tipsValuesToTipsMapper.responseToCached(preferencesHelper.getText("TIPS_VALUES")), summaryCost ?: "0")
            }
        }

        val address = orderInfo.address
        addressList = addressItemToAddressMapper.responseToCachedList(address)
        // Each address is stamped with the order id, its list index as position (three addresses
        // get 0, 1, 2) and a hash of street, house and label, then persisted one by one.
        addressList.forEachIndexed { i, it ->
            it.orderId = order.id
            it.position = i
            it.hash = HashMD5.getHash(it.street + it.house + it.label)
            orderRepository.updateAddress(it)
        }

        viewState.showAddressList(addressItemToAddressMapper.responseToCachedList(address), order)

        // Missing car fields become empty strings, so the stored order holds no null car, driver
        // or photo.
        orderInfo.carData?.let {
            order.apply {
                car = it.carDescription ?: ""
                driver = it.driverFio ?: ""
                photo = it.driverPhoto ?: ""
            }
        }

        // Runs after both merge steps, so the persisted order includes the car data.
        updateOrder(order)

        // Rejection is offered only while the order is new, a pre-order or has a car assigned.
        viewState.showRejectButton(order.status == "new" ||
                order.status == "pre_order" ||
                order.status == "car_assigned"
        )
        viewState.showOrder(order, orderInfo.carData)

        viewState.showScreenState(ScreenState.Success())
    }

    fun sendTipForWorker(type: String, value: String) {
        // The tip type is lowercased with the default locale before it is sent.
        orderRepository.sendTipForWorker(profile, orderId, type.toLowerCase(Locale.getDefault()), value, object: RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            // A result code of 1 means success, and any other code is reported as an unknown
            // error.
            override fun onSuccess(code: Int) {
                viewState.onTipsSent(code == 1)
                if (code == 1) viewState.showScreenState(ScreenState.Success())
                else viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_unknown)))
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() {}

        })
    }

    fun rejectOrderRequest(statusId: String, comment: String) {
        orderRepository.rejectOrder(profile, statusId, comment, orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            // On code 1 the status becomes rejected locally, and Success is shown only when the
            // store reports at least one updated row.
            override fun onSuccess(code: Int) {
                order.apply {
                    if (code == 1) {
                        status = "rejected"
                        if (orderRepository.setOrderStatus(orderId, status) > 0) {
                            viewState.showScreenState(ScreenState.Success(code))
                        }
                    } else {
                        viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_rejecting_order)))
                    }
                }
            }

            // если ответ будет "QUEUE_IS_NOT_EXISTS" - установить статус как есть и все
            override fun onError(throwable: Throwable) {
                // The order's current status is stored and the result is reported as Success(1),
                // the same as an accepted rejection, if a row was updated.
                if ((throwable as? ResponseError)?.info == "QUEUE_IS_NOT_EXISTS") {
                    if (orderRepository.setOrderStatus(order.orderId, order.status) > 0)
                            viewState.showScreenState(ScreenState.Success(1))
                    else viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                } else viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() {}

        })
    }

    /**
     * Returns an empty string when no city was found.
     */
    fun getDispatcherPhone(): String {
        return city?.phone ?: ""
    }

    /**
     * Replaces the presenter's order and persists it in one step, so the field and the stored copy
     * match.
     */
    private fun updateOrder(order: Order) {
        this.order = order
        orderRepository.updateOrder(order)
    }

    /**
     * The repository is disposed after Moxy's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        orderRepository.dispose()
    }

}
