/*
 * Declares the calls a Moxy presenter makes on the shop root screen: setup data, the cart with its
 * totals, a state string and button text. Each call is delivered once.
 */
package com.galrevan.pro.ui.shop

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ShopRootView : MvpView {

    @OneExecution
    fun initVars(profile: Profile, order: Order, tariff: Tariff)

    @OneExecution
    fun showReceivedCartItems(cartList: List<CartItem>, summaryCost: Double, summaryCostNoDiscount: Double?, deliveryCost: Double,
                              deliveryType: String, discount: String?, comment: String?)

    @OneExecution
    fun showState(state: String)

    @OneExecution
    fun setBottomButtonText(text: String)
}
