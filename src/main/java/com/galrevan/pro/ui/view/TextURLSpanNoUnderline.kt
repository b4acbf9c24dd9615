/*
 * A link span without underline whose click depends on type. TYPE_URL opens the link in a Custom
 * Tab tinted with color. Every other type starts BrowseActivity, passing the url string as the
 * "type" extra along with a title. If no activity can handle the intent, the click falls back to
 * URLSpan's default handling.
 */
package com.galrevan.pro.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.galrevan.pro.R
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.util.ui.UiUtils

class TextURLSpanNoUnderline(
    private val url: String,
    private val color: Int,
    private val type: Int
) : URLSpan(url) {

    companion object {
        const val TYPE_URL = 0
        const val TYPE_HTML = 1
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after the superclass so its underline is switched off while its colour is kept.
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        val context = widget.context
        // The keyboard is hidden before either screen opens.
        UiUtils.hideKeyboard(context, null)
        try {

            when (type) {
                TYPE_URL -> {
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(color)
                        .setShowTitle(true).build()
                        .launchUrl(context, Uri.parse(super.getURL()))
                }
                else -> {
                    // "OFFER_AGREEMENT" gets the terms-of-use title, and any other value,
                    // TYPE_HTML included, gets the privacy-policy title.
                    val title: String = if (url == "OFFER_AGREEMENT") {
                        widget.context.getString(R.string.terms_of_use)
                    } else {
                        widget.context.getString(R.string.private_policy)
                    }
                    context.startActivity(
                        Intent(context, BrowseActivity::class.java)
                            .putExtra("type", url)
                            .putExtra("title", title)
                    )
                }
            }


        } catch (ignored: ActivityNotFoundException) {

            // The fallback passes the same url to URLSpan's own click handling.
            super.onClick(widget)
        }
    }
}
