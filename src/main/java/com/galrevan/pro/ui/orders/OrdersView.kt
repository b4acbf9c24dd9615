/*
 * Declares the three commands the orders presenter sends. Because of AddToEndSingle, only each
 * method's most recent call is kept for replay to views that reattach.
 */
package com.galrevan.pro.ui.orders

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface OrdersView : MvpView {

    @AddToEndSingle
    fun initVars(profile: Profile)

    @AddToEndSingle
    fun showOrderList(orderList: List<Order>)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
