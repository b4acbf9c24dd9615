/*
 * Button click handler that cancels its dialog, whichever button was pressed.
 */
package com.galrevan.pro.ui.main.provider

import android.content.DialogInterface

internal object GpsDisabledCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
