/*
 * Declares the screen contract for tracking a shop order: a presenter pushes the order, car,
 * rating, cart totals and tracking details to the view through these calls.
 */
package com.galrevan.pro.ui.tracking.shop

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface TrackingShopView : MvpView {
    @OneExecution
    fun showOrder(order: Order)

    @OneExecution
    fun showCar(car: Car?)

    @OneExecution
    fun showRating(rating: Int?, orderId: String)

    @OneExecution
    fun initVars(profile: Profile, city: City, order: Order)

    @OneExecution
    fun showCartData(cartCost: String, cartList: List<CartItem>, tariffName: String, deliveryCost: String, summaryCost: String)

    /**
     * orderTime is the only nullable argument; imageList carries string pairs and addressList the
     * order's addresses.
     */
    @OneExecution
    fun showOrderTracking(
        orderStatus: String,
        orderTime: String?,
        phone: String,
        payment: String,
        isDelivery: Boolean,
        address: String,
        imageList: List<Pair<String, String>>,
        addressList: List<Address>
    )
}
