/*
 * Failure callback for a Play services task that only prints the exception's stack trace.
 */
package com.galrevan.pro.ui.main.provider

import com.google.android.gms.tasks.OnFailureListener

internal object LocationFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }
}
