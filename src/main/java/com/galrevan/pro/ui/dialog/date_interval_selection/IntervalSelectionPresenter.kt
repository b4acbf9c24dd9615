/*
 * Loads the profile and the temporary order when the first view attaches, then on request asks the
 * order repository for a price quote and hands the returned time intervals to the view.
 * onFirstViewAttach must run before getOrderPrice, because it fills the profile that getOrderPrice
 * passes on. Each quote request turns the view's loading state on, and both success and error turn
 * it off. On success the mapped intervals are stored one by one before the list is shown.
 */
package com.galrevan.pro.ui.dialog.date_interval_selection

import android.content.Context
import com.galrevan.pro.AppParams
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.CostResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class IntervalSelectionPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val timeIntervalToOrderTimeIntervalMapper: TimeIntervalToOrderTimeIntervalMapper
) : MvpPresenter<IntervalSelectionView>() {

    /**
     * Set only in onFirstViewAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile
    private var order: Order? = null

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        // If no temporary order is stored, the first attach throws, so one must be saved before
        // this dialog opens.
        order = orderRepository.getTempOrder() ?: throw NullPointerException()
        viewState.showProfile(profile)
    }

    fun getOrderPrice(
        date: String,
        interval: OrderTimeInterval?,
        addressList: List<Address>,
        cartList: List<CartItem>,
        summaryCost: String
    ) {
        viewState.showLoadingState(true)
        // Promo, passenger, delivery type and provider address come from the stored order, not
        // from the arguments.
        order?.let {
            // With shop intervals enabled, a missing interval is replaced by one carrying only the date
            val timeInterval: OrderTimeInterval? = interval?: if(AppParams.WITH_SHOP_INTERVALS) OrderTimeInterval().apply { this.date = date } else null
            orderRepository.getOrderPrice(
                context,
                it,
                timeInterval,
                profile,
                addressList,
                it.promo,
                it.passenger,
                cartList,
                summaryCost,
                it.deliveryType,
                it.providerAddressId,
                false,
                object : RequestCallbackListener {
                    override fun onSuccess(result: CostResult) {
                        viewState.showLoadingState(false)
                        // Each interval is cached before the list is shown, so the repository
                        // holds the same entries the view receives.
                        val timeIntList : List<OrderTimeInterval> = timeIntervalToOrderTimeIntervalMapper.responseToCachedList(result.timeInterval)
                        timeIntList.forEach { t ->
                            orderRepository.insertOrderTimeInterval(t)
                        }
                        viewState.showIntervalList(timeIntList)
                    }

                    // On failure only the loading indicator is cleared; the view gets no interval
                    // list and no error call.
                    override fun onError(throwable: Throwable) {
                        throwable.printStackTrace()
                        viewState.showLoadingState(false)
                    }

                    override fun onPostExecute() {
                    }

                    override fun onPreExecute(disposable: Disposable) {
                    }

                })
        }
    }
}
