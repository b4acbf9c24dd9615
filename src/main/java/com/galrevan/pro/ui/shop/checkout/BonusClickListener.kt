/*
 * Opens the bonus selection dialog from the checkout screen and stores it on the activity. A
 * second tap while that dialog reports it is showing is ignored, and so is any tap when the tariff
 * has no bonusData.
 */
package com.galrevan.pro.ui.shop.checkout

import android.view.View

import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

internal class BonusClickListener(val activity: ShopCheckoutActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bonusData = activity.tariff.bonusData

        if (bonusData == null || !activity.dialogBonusSelection.isNotShowing()) {
            return
        }
        // orderCost adds the presenter's paymentBonuses, truncated to Int, to totalCost: 500 and
        // 50.0 give 550.
        activity.dialogBonusSelection = BonusSelectionDialog(
            orderCost = activity.totalCost + activity.presenter.paymentBonuses.toInt(),
            bonusData = bonusData,
            listener = BonusConfirmListener(this)

        )
        activity.dialogBonusSelection?.show(activity.supportFragmentManager)
    }

}
