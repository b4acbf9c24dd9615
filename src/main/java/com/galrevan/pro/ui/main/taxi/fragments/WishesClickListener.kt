/*
 * Opens the order wishes dialog on click, passing the profile, the current tariff id and a
 * listener tied back to this listener's fragment.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.view.View

import com.galrevan.pro.ui.dialog.wishes.OrderWishesDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

/**
 * Clicks on 'wishes' block. Opens [OrderWishesDialog].
 */
internal class WishesClickListener internal constructor(val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignores the click while a dialog is already showing, so repeated taps don't stack
        // dialogs.
        if (fragment.wishesDialog.isNotShowing()) {
            fragment.wishesDialog = OrderWishesDialog(fragment.presenter.getProfile(),
                    fragment.presenter.tariff!!.tariffId, WishesUpdatedListener(this))

            fragment.wishesDialog?.show(fragment.requireActivity().supportFragmentManager)
        }
    }
}
