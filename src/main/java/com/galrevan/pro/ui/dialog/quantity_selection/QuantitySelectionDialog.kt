/*
 * Bottom sheet where the user picks a whole-number quantity for a tariff, with a running total of
 * unitPrice times quantity and a currency symbol. setupDialog wires the minus and plus buttons,
 * the text watcher, the Done key and the continue button. Each change re-reads the field through
 * getCount and rebuilds the summary through getSumPrice. The Moxy presenter supplies the Profile
 * through showProfile, which sets the currency; until then the code "RUB" is used. Continue passes
 * a count above zero to the listener as a string and closes the sheet.
 */
package com.galrevan.pro.ui.dialog.quantity_selection

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class QuantitySelectionDialog : MvpBottomSheetDialogFragment, QuantitySelectionView {

    /**
     * Fields set by the other constructor are not saved, so a fragment recreated through this one
     * has null tariff and listener, and closes in onCreate.
     */
    constructor()

    constructor(tariff: Tariff, listener: QuantitySelectionListener) : this() {
        this.listener = listener
        this.tariff = tariff
    }

    /**
     * Koin's get builds the presenter, and moxyPresenter ties it to this fragment's Moxy
     * lifecycle.
     */
    val presenter: QuantitySelectionPresenter by moxyPresenter { get<QuantitySelectionPresenter>() }

    /**
     * Assigned in setupDialog; getCount and showProfile read it, so they depend on setupDialog
     * having run.
     */
    private lateinit var root: View

    private var listener: QuantitySelectionListener? = null
    /**
     * Stays null until showProfile runs, so summaries written before then fall back to the "RUB"
     * currency code.
     */
    private var profile: Profile? = null
    private var tariff: Tariff? = null


    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_quantity_picker, null)
        // The sheet container around the inflated layout is made transparent, so only the layout's
        // own background shows.
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        // Open the sheet fully expanded
        dialog.setOnShowListener {
            // The cast holds because this fragment's dialog is a BottomSheetDialog; the local name
            // shadows the parameter.
            val dialog = dialog as BottomSheetDialog
            // If the material sheet container is not found, the sheet keeps its default state.
            val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Acting only on ACTION_UP means a single press dismisses once; when the sheet is not
        // cancelable, false lets the key pass on.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                dismiss()
                true
            } else false
        }

        root.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener {
            // Minus stops at zero: "3" becomes "2", while "0" is written back as "0".
            if (getCount() > 0) {
                root.findViewById<EditText>(R.id.ed_quantity).setText((getCount() - 1).toString())
                root.findViewById<TextView>(R.id.tv_summary).text =
                    getSumPrice() + " " + BusinessUtils.getCurrencySymbol(requireActivity(), profile?.balanceCurrency ?: "RUB" )
            } else {
                    root.findViewById<EditText>(R.id.ed_quantity).setText("0")
            }
        }

        // Plus has no upper bound; setText also fires the text watcher, which rewrites the same
        // summary.
        root.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener {
            root.findViewById<EditText>(R.id.ed_quantity).setText((getCount() + 1).toString())
            root.findViewById<TextView>(R.id.tv_summary).text =
                getSumPrice() + " " + BusinessUtils.getCurrencySymbol(requireActivity(), profile?.balanceCurrency ?: "RUB")
        }

        root.findViewById<CardView>(R.id.cv_continue).setOnClickListener {
            // The count is parsed straight from the text, and a blank field counts as 0.
            val count = root.findViewById<EditText>(R.id.ed_quantity).text.toString().trim().run {
                if (this.isNotEmpty()) {
                    this.toInt()
                } else 0
            }

            if (count > 0) {
                root.findViewById<EditText>(R.id.ed_quantity).clearFocus()
                UiUtils.hideKeyboard(requireActivity(), root.findViewById(R.id.ed_quantity))

                // The listener gets the count in decimal form, for example "5".
                listener?.onConfirm(count.toString())

                // The dismiss runs 200 ms after the keyboard hide request.
                root.postDelayed({ dismiss() }, 200)
            } else {
                // A zero count shows an error on the field and keeps the sheet open.
                root.findViewById<EditText>(R.id.ed_quantity).error = getString(R.string.error_wrong_selected_quantity)
            }
        }

        root.findViewById<EditText>(R.id.ed_quantity).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // An emptied field is refilled with "0" and the cursor goes after it; the nested
                // call sees "0", so it does not refill again.
                if (s?.isEmpty() == true) {
                    root.findViewById<EditText>(R.id.ed_quantity).setText("0")
                    root.findViewById<EditText>(R.id.ed_quantity).setSelection(1)
                }
                root.findViewById<TextView>(R.id.tv_summary).text =
                    getSumPrice() + " " + BusinessUtils.getCurrencySymbol(requireActivity(), profile?.balanceCurrency ?: "RUB")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        root.findViewById<EditText>(R.id.ed_quantity).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                root.findViewById<EditText>(R.id.ed_quantity).clearFocus()
                UiUtils.hideKeyboard(requireActivity(), root.findViewById(R.id.ed_quantity))
                true
            } else {
                false
            }
        }

        // The first summary is "0" plus a symbol when tariff is null.
        root.findViewById<TextView>(R.id.tv_summary).text =
            getSumPrice() + " " + BusinessUtils.getCurrencySymbol(requireActivity(), profile?.balanceCurrency ?: "RUB")
    }

    /**
     * A blank field gives 0, and any value at or below zero is clamped to 0: "-4" gives 0 and "7"
     * gives 7.
     */
    private fun getCount() =
        root.findViewById<EditText>(R.id.ed_quantity).text.toString().trim().run {
            if (this.isNotEmpty()) {
                this.toInt()
            } else 0
        }.run {
            if (this > 0) {
                this
            } else 0
        }

    /**
     * For example, count 3 with unitPrice 150 passes 450 to RoundUtils.getCostInteger; with no
     * tariff the result is "0".
     */
    private fun getSumPrice() = if (tariff != null) {
        RoundUtils.getCostInteger(tariff!!.unitPrice * getCount())
    } else "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
        // The style is set in onCreate, before the dialog is built, so the sheet uses
        // BottomSheetDialogStyle.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    /**
     * The presenter calls this, and it stores the profile so later summaries use its
     * balanceCurrency.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile

        root.findViewById<TextView>(R.id.tv_summary).run {
            text = getSumPrice() + " " + BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
        }
    }

    /**
     * Continue calls this only for a count above zero.
     */
    interface QuantitySelectionListener {
        fun onConfirm(quantity: String)
    }
}
