package com.galrevan.pro.util.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.SpannableString
import android.text.style.URLSpan
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import com.galrevan.pro.R
import com.galrevan.pro.ui.view.SnackbarHelper
import com.galrevan.pro.ui.view.TextURLSpanNoUnderline
import com.google.android.material.snackbar.Snackbar

object UiUtils {

    /**
     * Without a view, the activity's focused view (or its window) gives the token.
     */
    fun hideKeyboard(activity: Context, view: View?) {
        val target = view ?: (activity as? Activity)?.let { it.currentFocus ?: it.window.decorView } ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun showKeyboard(context: Context, view: View?) {
        view ?: return
        view.requestFocus()
        // A container passes the focus on to a child; the keyboard is opened for that child.
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view.findFocus() ?: view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showSnackBar(message: String, activity: Activity) =
        showSnackBar(message, activity.findViewById(android.R.id.content), activity)

    fun showSnackBar(message: String, view: View, activity: Activity) {
        val snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        SnackbarHelper.configSnackbar(activity, snack)
        snack.show()
    }

    /**
     * state is LOADING (progress shown), WARNING (errorMessage and info shown) or HIDDEN (the whole
     * view gone). The view holds a `progress` view and a `tv_warning` text.
     */
    fun changeFullscreenDialogState(view: View, state: String, errorMessage: String?, info: String?) {
        view.visibility = if (state == "HIDDEN") View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.progress)?.visibility =
            if (state == "LOADING") View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_warning)?.run {
            text = listOfNotNull(errorMessage, info).joinToString("\n")
            visibility = if (state == "WARNING") View.VISIBLE else View.GONE
        }
    }

    fun fromHtml(source: String): Spanned = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getToolbarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        else 0
    }

    fun getScreenSize(activity: Activity): Size {
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        return Size(point.x, point.y)
    }

    fun isColorDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    /**
     * 0 gives "a", 25 gives "z"; other indexes have no letter.
     */
    fun getAlphabetChar(index: Int): String? = if (index in 0..25) ('a' + index).toString() else null

    /**
     * A title-less spinner dialog that the back key does not close.
     */
    fun progressDialog(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Swaps the text's links for TextURLSpanNoUnderline: web addresses open in a Custom Tab tinted
     * with color, other keys (e.g. OFFER_AGREEMENT) in BrowseActivity.
     */
    fun stripUnderlines(textView: TextView, color: Int) {
        val text = SpannableString(textView.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            val type = if (URLUtil.isNetworkUrl(span.url)) TextURLSpanNoUnderline.TYPE_URL
            else TextURLSpanNoUnderline.TYPE_HTML
            text.setSpan(TextURLSpanNoUnderline(span.url, color, type), start, end, 0)
        }
        textView.text = text
    }

    /**
     * Animates the size changes of a container's children from now on.
     */
    fun forceLayoutChanges(view: View) {
        val group = view as? ViewGroup ?: return
        val transition = group.layoutTransition ?: LayoutTransition().also { group.layoutTransition = it }
        transition.enableTransitionType(LayoutTransition.CHANGING)
    }

    fun fadeIn(view: View, duration: Long) {
        view.animate().alpha(1f).setDuration(duration)
    }

    fun fadeOut(view: View, duration: Long) {
        view.animate().alpha(0f).setDuration(duration)
    }
}
