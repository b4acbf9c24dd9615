/*
 * Declares the order detail screen's view commands. All but showTips are add-to-end-single: Moxy
 * keeps the latest call of each and replays it to every newly attached view. showTips is
 * one-execution, so a tip list is shown once and not replayed.
 */
package com.galrevan.pro.ui.tracking.detail_order

import androidx.core.util.Pair
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface DetailOrderView : MvpView {
    @AddToEndSingle
    fun initVars(profile: Profile)
    
    @AddToEndSingle
    fun showRejectButton(show: Boolean)
    @AddToEndSingle
    fun startTracking(orderId: String, orderNumber: String, orderType: String)

    @AddToEndSingle
    fun showAddressList(addressList: List<Address>, order: Order)
    @AddToEndSingle
    fun showOrder(order: Order, carData: CarData?)
    @AddToEndSingle
    fun showRating(rating: Int?)

    /**
     * A showTips call that arrives with no view attached still waits for the next attach, but is
     * delivered only that once.
     */
    @OneExecution
    fun showTips(tipList: List<Pair<WorkerTipsType, Float>>, summaryCost: String)
    
    @AddToEndSingle
    fun onTipsSent(success: Boolean)
    @AddToEndSingle
    fun showReportButton(reportUrl: String)
    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)


}
