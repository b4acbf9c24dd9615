package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionDialog

/**
 * Passes the chosen interval to the presenter; addresses, summary cost and cart are read from the
 * presenter anew at each call.
 */
class IntervalListener internal constructor(private val outer: IntervalClickListener ) : IntervalSelectionDialog.IntervalSelectorListener {
    override fun onIntervalSelected(item: OrderTimeInterval) {
        outer.activity.presenter.onIntervalSelected(item)
    }


    override fun getOrderAddresses(): List<Address> {
        return outer.activity.presenter.orderAddresses
    }

    override fun getSummaryCost(): String {
        return outer.activity.presenter.summaryCost
    }

    override fun getCartList(): List<CartItem> {
        return outer.activity.presenter.cartList
    }
}
