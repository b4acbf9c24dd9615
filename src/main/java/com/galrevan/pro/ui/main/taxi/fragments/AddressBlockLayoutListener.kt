/*
 * Trims an address TextView once it has been laid out. If the text runs past two lines, only the
 * first line is kept, shortened and ended with "...", and the given sub text goes on a second line
 * in the fragment's secondary color.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.view.ViewTreeObserver
import android.widget.TextView

import com.galrevan.pro.R
import com.galrevan.pro.util.ui.UiUtils

/**
 * Rewrites a section of the address and additional information.
 */
class AddressBlockLayoutListener internal constructor(private val subText: String, private val fragment: MainFragment, private val addressList: List<*>?) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters first so the check runs once per registration, since setting new text below
        // triggers another layout.
        fragment.requireView().findViewById<TextView>(R.id.tv_add_address).viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.requireView().findViewById<TextView>(R.id.tv_add_address).lineCount > 2) {
            val lineEnd: Int = fragment.requireView().findViewById<TextView>(R.id.tv_add_address).layout.getLineEnd(0)
            val newText: String = fragment.requireView().findViewById<TextView>(R.id.tv_add_address).text.subSequence(0, lineEnd - 1).toString()
            // If the first line ends at offset 20, newText holds 19 characters and the shown text
            // keeps 15 of them plus "...".
            val ellipsizedText: String = newText.subSequence(0, newText.length - 4).toString() + "..."
            fragment.requireView().findViewById<TextView>(R.id.tv_add_address).text = UiUtils.fromHtml("<font color='" + fragment.primaryColor + "'>" + ellipsizedText + "</font><br>" +
                    "<font color='" + fragment.secondaryColor + "'>" + subText + "</font>")
        }
    }
}
