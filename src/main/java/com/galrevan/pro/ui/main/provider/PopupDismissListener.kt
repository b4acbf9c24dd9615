/*
 * Click handler that dismisses the popup window given at construction, whichever view was clicked.
 */
package com.galrevan.pro.ui.main.provider

import android.view.View
import android.widget.PopupWindow

internal class PopupDismissListener(private val popupWindow: PopupWindow) :
    View.OnClickListener {
    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
