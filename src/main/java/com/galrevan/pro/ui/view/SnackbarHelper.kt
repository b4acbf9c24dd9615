/*
 * Styles a Material Snackbar in one call. configSnackbar sets margins, a drawable background, a
 * larger message text and a fixed elevation, all on the snackbar's own view.
 */
package com.galrevan.pro.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.galrevan.pro.R
import com.google.android.material.snackbar.Snackbar

@SuppressLint("RestrictedApi")
object SnackbarHelper {

    @JvmStatic
    fun configSnackbar(context: Context, snack: Snackbar) {
        SnackbarHelper.addMargins(snack)
        SnackbarHelper.setRoundBordersBg(context, snack)
        SnackbarHelper.setTextSize(context, snack)

        ViewCompat.setElevation(snack.view, 6f)
    }

    private fun addMargins(snack: Snackbar) {
        // The cast throws if the view's layout params are not margin params. The margin values are
        // pixels.
        val params = snack.view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(30, 30, 30, 30)
        snack.view.layoutParams = params
    }

    private fun setRoundBordersBg(context: Context, snackBar: Snackbar) {
        // Padding is cleared so the drawable background fills the whole view.
        snackBar.view.setPadding(0, 0, 0, 0)

        snackBar.view.background =
            ResourcesCompat.getDrawable(context.resources, R.drawable.snackbar_background, context.theme)
    }

    private fun setTextSize(context: Context, snackBar: Snackbar) {
        val textView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
        // The Kotlin textSize setter takes scaled (sp) units.
        textView.textSize = 18f
    }
}
