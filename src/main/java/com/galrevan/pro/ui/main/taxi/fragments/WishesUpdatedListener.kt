/*
 * Reacts to a change of the chosen order wishes. The wishes row shows either the label alone with
 * an arrow, or the label plus the selected option names with a close icon, trimmed after layout to
 * two lines. It then refreshes free cars when the first address has a latitude, and it always
 * restarts the cost request. The tariff must be set, since its id is read with !!.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.ui.dialog.wishes.OrderWishesDialog
import com.galrevan.pro.util.ui.UiUtils

/**
 * Listens for updates of [OrderWishesDialog].
 */
internal class WishesUpdatedListener(private val clickListener: WishesClickListener) : OrderWishesDialog.OnWishesUpdatedListener {
    override fun onWishesUpdated(optionList: List<TariffOption>, count: Int) {
        // Only the count decides which branch runs.
        if (count > 0) {
            clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(clickListener.fragment.requireContext(), R.drawable.close_gray), null)
            clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).text = UiUtils.fromHtml("<font color='" + clickListener.fragment.primaryColor + "'>" + clickListener.fragment.getString(R.string.wishes) + "</font><br>" +
                    "<font color='" + clickListener.fragment.secondaryColor + "'>" + clickListener.fragment.presenter.getTariffOptionNames(clickListener.fragment.presenter.tariff!!.tariffId) + "</font>")
            // The line count is known only after layout, so the trimming waits for the next global
            // layout. It removes itself before rewriting the text, which causes another layout.
            clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).lineCount > 2) {
                        val lineEnd: Int = clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).layout.getLineEnd(1)
                        // Keeps the text after the label up to one character before the end of the
                        // second line. With a 7-character label and a second line ending at 40,
                        // that is characters 7 to 38.
                        val newText: String = clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).text.subSequence(clickListener.fragment.getString(R.string.wishes).length, lineEnd - 1).toString()
                        // Drops four more characters to make room for the ellipsis.
                        val ellipsizedText: String = newText.subSequence(0, newText.length - 4).toString() + "..."
                        clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).text = UiUtils.fromHtml("<font color='" + clickListener.fragment.primaryColor + "'>" + clickListener.fragment.getString(R.string.wishes) + "</font><br>" +
                                "<font color='" + clickListener.fragment.secondaryColor + "'>" + ellipsizedText + "</font>")
                    }
                }
            })
        } else {
            clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(clickListener.fragment.requireContext(), R.drawable.arrow_next), null)
            clickListener.fragment.requireView().findViewById<TextView>(R.id.tv_wishes).text = clickListener.fragment.getString(R.string.wishes)
        }
        // isAddress is true when the first address has no latitude, and that entry must be
        // non-null.
        val isAddress = clickListener.fragment.addressList[0]!!.lat.isNullOrEmpty()
        if (!isAddress) {
            // When coordinates are known, the free cars on the map are cleared before new cars are
            // requested.
            clickListener.fragment.mapContoller.showFreeCars(emptyList())
            clickListener.fragment.prepareCarsRequest()
        }
        clickListener.fragment.startCostRequest()
    }
}
