/*
 * Shows a bottom sheet where the user raises or lowers an offered price in steps of 10 and
 * confirms it back to the caller. The secondary constructor supplies the starting price and the
 * listener. setupDialog inflates the layout and wires the buttons. The presenter then calls
 * showProfile and then init, which fill the notice and price texts using the profile's balance
 * currency. Tapping the card hands the current price to the listener as text and closes the sheet.
 * An instance recreated by the system has no listener and closes itself in onCreate.
 */
package com.galrevan.pro.ui.dialog.price_offer

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class PriceOfferDialog() : MvpBottomSheetDialogFragment(), PriceOfferView {

    val presenter: PriceOfferPresenter by moxyPresenter {
        get<PriceOfferPresenter>()
    }

    interface OnPriceOfferedListener {
        fun onPriceOffered(price: String)
    }

    private var listener: OnPriceOfferedListener? = null

    /**
     * Working price, changed only by the plus and minus buttons; a minus tap never leaves it below
     * zero.
     */
    private var price = 0.0

    private lateinit var root: View

    private lateinit var profile: Profile

    constructor(price: String, listener: OnPriceOfferedListener) : this() {
        this.listener = listener
        this.price = price.toDouble()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_price_offer, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        root.findViewById<CardView>(R.id.card_order_with_price).setOnClickListener {
            // The price is sent back as Double text, so a start of "150" raised once arrives as
            // "160.0".
            listener?.onPriceOffered(price.toString()); dismiss()
        }

        // Step down by 10, never going below zero
        root.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener {
            // For example, at 5 the check gives 5 - 10 = -5, so the price is set to 0.0 instead of
            // being reduced.
            if (price - 10 >= 0.0) price -= 10.0 else price = 0.0
            showPrice()
        }

        root.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener {
            price += 10
            showPrice()
        }
    }

    /**
     * Reads both root and the profile field, so it must not run before setupDialog has inflated
     * the layout and showProfile has stored a profile.
     */
    private fun showPrice() {
        root.findViewById<TextView>(R.id.tv_price).text =
            getString(
                R.string.price_offer_price,
                RoundUtils.getCostInteger(price),
                BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
            )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back is consumed only on key release, which closes the sheet; every other key event
        // returns false and falls through to default handling.
        dialog.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                dismiss(); true
            } else false
        }
        dialog.setOnShowListener {
            val behavior = dialog.behavior
            // Opens the sheet fully expanded instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {}

                // Hide the keyboard as soon as the sheet is dragged
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    UiUtils.hideKeyboard(requireActivity(), dialog.currentFocus)
                }
            })
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recreated by the system: the caller's listener and price are lost, so the sheet closes
        if (listener == null) dismiss()

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun init(profile: Profile) {
        // The notice is formatted from price as it stands when init runs, and it uses the profile
        // passed in rather than the stored field.
        root.findViewById<TextView>(R.id.tv_notice).text =
            getString(
                R.string.price_offer_notice,
                RoundUtils.getCostInteger(price),
                BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
            )

        showPrice()
    }

    /**
     * Stored for showPrice, which formats each later price change with this profile's currency.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun showScreenState(screenState: ScreenState) {}
}
