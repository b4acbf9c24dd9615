/*
 * On confirm it ignores the chosen count, asks the presenter to refresh the bonus count and then
 * to request the order price again.
 */
package com.galrevan.pro.ui.shop.checkout

import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionDialog

class BonusConfirmListener internal constructor(
    private val outer: BonusClickListener
) : BonusSelectionDialog.OnConfirmListener {
    override fun onConfirm(bonusCount: Int) {
        outer.activity.presenter.refreshBonusCount()
        outer.activity.presenter.getOrderPrice()
    }
}
