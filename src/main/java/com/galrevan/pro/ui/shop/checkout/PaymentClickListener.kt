/*
 * Opens a PaymentDialog from checkout unless the stored one is showing. When that dialog reports a
 * payment update, PaymentUpdateListener makes the presenter reload its payment list.
 */
package com.galrevan.pro.ui.shop.checkout

import android.view.View

import com.galrevan.pro.ui.payment.PaymentDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

internal class PaymentClickListener(val activity: ShopCheckoutActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.dialogPayment.isNotShowing()) {
            activity.dialogPayment = PaymentDialog(listener = PaymentUpdateListener(this))
            activity.dialogPayment?.show(activity.supportFragmentManager)
        }
    }

}
