/*
 * Connects the interval dialog to the checkout presenter. A chosen OrderTimeInterval goes to
 * presenter.onIntervalSelected, and the dialog reads the addresses, summary cost and cart from the
 * presenter.
 */
package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionDialog

class IntervalListener internal constructor(private val outer: IntervalClickListener ) : IntervalSelectionDialog.IntervalSelectorListener {
    override fun onIntervalSelected(item: OrderTimeInterval) {
        outer.activity.presenter.onIntervalSelected(item)
    }


    /**
     * These getters go back to the presenter on every read, so the dialog sees the presenter's
     * current values at each access.
     */
    override val orderAddresses: List<Address>
        get() = outer.activity.presenter.getOrderAddresses()

    override val summaryCost: String
        get() = outer.activity.presenter.getSummaryCost()

    override val cartList: List<CartItem>
        get() = outer.activity.presenter.cartList
}
