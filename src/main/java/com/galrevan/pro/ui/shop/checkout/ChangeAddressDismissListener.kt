/*
 * Closes the given PopupWindow when the view it is attached to is clicked.
 */
package com.galrevan.pro.ui.shop.checkout

import android.view.View
import android.widget.PopupWindow

internal class ChangeAddressDismissListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
