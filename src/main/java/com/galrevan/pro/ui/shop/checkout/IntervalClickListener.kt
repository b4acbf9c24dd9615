/*
 * Lets the user pick an order time at checkout. With AppParams.WITH_SHOP_INTERVALS set, it opens
 * an interval dialog, one at a time. Otherwise it shows the activity's timePicker, and does
 * nothing if that is null.
 */
package com.galrevan.pro.ui.shop.checkout

import android.view.View

import com.galrevan.pro.AppParams
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

internal class IntervalClickListener(val activity: ShopCheckoutActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppParams.WITH_SHOP_INTERVALS) {
            if (activity.dialogTimeSelection.isNotShowing()) {
                activity.dialogTimeSelection = IntervalSelectionDialog(
                    listener = IntervalListener(this)
                )
                activity.dialogTimeSelection?.show(activity.supportFragmentManager)
            }
        } else {
            activity.timePicker?.show()
        }
    }

}
