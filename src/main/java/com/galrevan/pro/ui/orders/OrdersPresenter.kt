/*
 * Loads the current profile when a view first attaches, sends it to the view, then requests one
 * page of orders for a fixed set of statuses. The request callback sets isLoading, moves the view
 * through Loading, Success or Error screen states, and maps the response into Order models before
 * showing them. All view calls go through viewState, so Moxy can replay them to views that attach
 * later. Because profile is lateinit, getOrderList needs onFirstViewAttach to have run first.
 */
package com.galrevan.pro.ui.orders

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.OrderListItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.OrderListItemToOrderMapper

import io.reactivex.disposables.Disposable

import java.util.Date

import moxy.MvpPresenter

class OrdersPresenter(
        val context: Context,
        private val profileRepository: ProfileRepository,
        private val orderRepository: OrderRepository,
        private val orderListItemToOrderMapper: OrderListItemToOrderMapper
) : MvpPresenter<OrdersView>() {

    lateinit var profile: Profile
    var isLoading: Boolean = false

    var startDate = 1L
    /**
     * Captured once, when the presenter is built, so each later call to getOrderList reuses this
     * timestamp unless it is reassigned.
     */
    var endDate = Date().time
    var page = 1
    var pageSize = 50

    override fun onFirstViewAttach() {
        // Has to come before getOrderList, because reading the lateinit profile before it is
        // assigned throws UninitializedPropertyAccessException.
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
        getOrderList()
    }

    fun getOrderList() {
        orderRepository.getOrderList(context, profile, endDate, page, pageSize, startDate,
                "completed,executing,pre_order,rejected,car_assigned,car_at_place,new",
                object : RequestCallbackListener {

                    override fun onPreExecute(disposable: Disposable) {
                        isLoading = true
                        viewState.showScreenState(ScreenState.Loading)
                    }

                    override fun onSuccess(t: List<Any>) {
                        isLoading = false
                        // the list is mapped only when every item is an OrderListItem
                        @Suppress("UNCHECKED_CAST")
                        val orderList = orderListItemToOrderMapper.responseToCachedList(
                                (if (t.all { it is OrderListItem }) t as List<OrderListItem> else null)!!)
                        // The Success state is sent before the list. Both commands use
                        // AddToEndSingle, so a reattached view gets only the latest of each.
                        viewState.showScreenState(ScreenState.Success())
                        viewState.showOrderList(orderList)
                    }

                    // Resets isLoading so a later call is not seen as still in progress. No list
                    // command is sent here, so any earlier list stays queued for replay.
                    override fun onError(e: Throwable) {
                        isLoading = false
                        viewState.showScreenState(ScreenState.Error("error"))
                        e.printStackTrace()
                    }

                    // There is nothing to do here, because onSuccess and onError already reset
                    // isLoading.
                    override fun onPostExecute() {}
                })
    }
}
