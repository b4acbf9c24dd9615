/*
 * Reacts to a payment update from PaymentDialog by having the checkout presenter refresh its
 * payment list.
 */
package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.ui.payment.PaymentDialog

class PaymentUpdateListener internal constructor(
    private val outer: PaymentClickListener
) : PaymentDialog.OnPaymentUpdatedListener {
    override fun onPaymentUpdated() {
        outer.activity.presenter.refreshPaymentList()
    }
}
