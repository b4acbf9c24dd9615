/*
 * Small helpers for views, theme colours, drawables, popups and bottom sheets; the functions share
 * no state and can be called in any order. Each Kotlin extension that also has a plain top-level
 * twin needs a @JvmName on the twin, because an extension compiles to a static method taking its
 * receiver as the first parameter.
 */
package com.galrevan.pro.util.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber

/**
 * VISIBLE when show is true, GONE otherwise.
 */
fun View.setVisibility(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Without this JVM name this function and the extension above would both compile to
 * setVisibility(View, boolean) and clash.
 */
@JvmName("setViewVisibility")
fun setVisibility(view: View, show: Boolean) = view.setVisibility(show)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Hides each view given; with no arguments nothing happens.
 */
fun hide(vararg views: View) = views.forEach { it.hide() }

/**
 * The theme's colour for attr; a colour resource (or a selector's default colour) is resolved.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // The result of resolveAttribute is ignored: for an attribute the theme lacks, resourceId and
    // data stay 0, so the colour returned is 0.
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * Renamed for the JVM for the same clash reason as setViewVisibility.
 */
@ColorInt
@JvmName("getColorFromAttrOf")
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = context.getColorFromAttr(attr)

/**
 * requireContext throws while the fragment is not attached.
 */
fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

fun getDrawableCompat(context: Context?, @DrawableRes id: Int): Drawable? =
    context?.let { ContextCompat.getDrawable(it, id) }

/**
 * Dims the window behind a showing popup by the theme's dialog dim amount.
 */
fun PopupWindow.dimBehind() {
    // The cast to WindowManager.LayoutParams needs the popup to be showing, so that its root view
    // belongs to a window added to the window manager.
    val container = contentView.rootView
    val context = contentView.context
    val dim = TypedValue().also { context.theme.resolveAttribute(android.R.attr.backgroundDimAmount, it, true) }
    val params = container.layoutParams as WindowManager.LayoutParams
    // The dim flag is OR-ed in, so the window's other flags are kept; updateViewLayout then
    // applies the changed params to the live window.
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = dim.float
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(container, params)
}

/**
 * The name of a bottom sheet state, also written to the log.
 */
fun BottomSheetBehavior<*>.translateState(state: Int): String = when (state) {
    // A value outside these six, such as 7, gives "STATE_UNKNOWN(7)"; every call also logs the
    // name it returns.
    BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
    BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
    BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
    BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
    BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
    BottomSheetBehavior.STATE_HALF_EXPANDED -> "STATE_HALF_EXPANDED"
    else -> "STATE_UNKNOWN($state)"
}.also { Timber.d("Bottom sheet state: $it") }
