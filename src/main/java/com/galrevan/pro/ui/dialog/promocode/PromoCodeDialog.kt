/*
 * Shows a bottom sheet where the user types a promo code, then either sends it to the presenter
 * for activation (coupon mode) or hands it to the caller through OnPromoCodeUpdatedListener and
 * closes (order-promo mode). setupDialog inflates the layout and wires the IME Done action, the
 * clear icon and the main button to onComplete. In coupon mode the result comes back through
 * showScreenState, which locks the sheet while loading and then swaps the input for a status block
 * whose button only closes the sheet. The inflated root is shared state that every later callback
 * reads, so they all depend on setupDialog having run first.
 */
package com.galrevan.pro.ui.dialog.promocode

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * Only the two-argument constructor sets type and listener. When the system recreates the fragment
 * through the no-arg constructor, type comes back from the saved state and listener is null, so an
 * order-promo sheet closes in onCreate.
 */
class PromoCodeDialog() : MvpBottomSheetDialogFragment(), PromoCodeView {

    /**
     * The type field holds one of these. setupDialog and onCreate test for ORDER_PROMO, while
     * onComplete tests for COUPON.
     */
    companion object {
        const val PROMO_TYPE_ORDER_PROMO = "PROMO_TYPE_ORDER_PROMO"
        const val PROMO_TYPE_COUPON = "PROMO_TYPE_COUPON"
    }

    constructor(type: String, listener: OnPromoCodeUpdatedListener) : this() {
        this.type = type
        this.listener = listener
    }

    /**
     * A null listener in order-promo mode makes onComplete skip the callback but still dismiss, so
     * the typed code is dropped.
     */
    var listener: OnPromoCodeUpdatedListener? = null

    var profile: Profile? = null

    /**
     * Moxy creates the presenter through its delegate, using the instance Koin provides.
     */
    val presenter: PromoCodePresenter by moxyPresenter { get<PromoCodePresenter>() }

    /**
     * This is only assigned in setupDialog. Any access before that, such as showScreenState
     * arriving early, throws UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    /**
     * This default applies when the no-arg constructor runs and there is no saved state.
     */
    var type = PROMO_TYPE_COUPON

    /**
     * DialogFragment calls this after onCreateDialog, so the key and show listeners set there are
     * already on the dialog.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {

        // The view is inflated with no parent. After setContentView its parent is the sheet
        // container, which is made transparent so only the layout's own background is drawn.
        root = View.inflate(requireContext(), R.layout.dialog_promo_code, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        // In order-promo mode the presenter is asked for the temporary order, and the button reads
        // Save instead of the coupon label.
        if (type == PROMO_TYPE_ORDER_PROMO) {
            presenter.getTempOrder()
            root.findViewById<AppCompatTextView>(R.id.text_btn_check)
                .text = getString(R.string.button_save)
        }

        // Done hides the keyboard and submits, consuming the action. Any other IME action returns
        // false, so the default handling continues.
        root.findViewById<EditText>(R.id.ed_coupon).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(
                    requireActivity(),
                    root.findViewById<EditText>(R.id.ed_coupon)
                )
                onComplete()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }


        // The trailing clear icon is shown exactly while the field has text. The touch listener
        // below relies on compoundDrawables[2] being null when the field is empty.
        root.findViewById<EditText>(R.id.ed_coupon)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null s makes this comparison false, so the icon is shown in that case too.
                    if (s?.length == 0) {
                        root.findViewById<EditText>(R.id.ed_coupon)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        root.findViewById<EditText>(R.id.ed_coupon)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_gray, 0)

                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })


        // A touch on the clear icon at the end of the field clears the input
        root.findViewById<EditText>(R.id.ed_coupon).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (root.findViewById<EditText>(R.id.ed_coupon)
                        .compoundDrawables[2] != null
                ) {
                    // This widens the hit zone to twice the icon width from the right edge. For
                    // example, with width = 1000 and a 48 px icon, any touch at x ≥ 904 clears
                    // the field.
                    if (event.x >= (root.findViewById<EditText>(R.id.ed_coupon).width - root.findViewById<EditText>(R.id.ed_coupon)
                            .compoundDrawables[2].bounds.width() * 2)
                    ) {
                        root.findViewById<EditText>(R.id.ed_coupon).text?.clear()
                    }
                }
            }
            // Returning false lets the EditText still handle the touch, for focus and cursor
            // placement.
            return@setOnTouchListener false
        }


        // The main button submits the same way as the keyboard Done action. After a result,
        // showScreenState replaces this listener.
        root.findViewById<CardView>(R.id.btn_activate_bonus).setOnClickListener { onComplete() }
    }

    /**
     * The text is passed exactly as typed, with no trimming, and may be empty. Coupon mode keeps
     * the sheet open to show the result. Order mode returns the text and closes at once.
     */
    private fun onComplete() {
        if (type == PROMO_TYPE_COUPON) {
            presenter.activateBonus(root.findViewById<EditText>(R.id.ed_coupon).text.toString())
        } else {
            listener?.onPromoCodeUpdated(root.findViewById<EditText>(R.id.ed_coupon).text.toString())
            dismiss()
        }
    }

    /**
     * setText fires the watcher, so a non-empty promo also brings up the clear icon. The selection
     * then puts the cursor after the last character.
     */
    override fun showExcitingPromo(promo: String) {
        root.findViewById<EditText>(R.id.ed_coupon).setText(promo)
        root.findViewById<EditText>(R.id.ed_coupon).setSelection(promo.length)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the type comes back from the saved state, and an order-promo
        // sheet has lost the caller's listener, so it closes
        type = savedInstanceState?.getString("type") ?: type
        if (type == PROMO_TYPE_ORDER_PROMO && listener == null) dismiss()
        // setStyle only takes effect before the dialog is built in onCreateDialog, which is why it
        // is called here.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read back in onCreate.
        outState.putString("type", type)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back dismisses on ACTION_UP and consumes it. The ACTION_DOWN event returns false.
        dialog.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK &&
                keyEvent.action == KeyEvent.ACTION_UP
            ) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        // When shown, the sheet is forced fully expanded instead of stopping at its peek height.
        // The !! throws if the dialog has no design_bottom_sheet view.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The field gets focus each time the fragment starts, including after returning from the
        // background.
        root.findViewById<EditText>(R.id.ed_coupon).requestFocus()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Loading locks the field, swaps the button label for a spinner and hides the keyboard.
     * Warning and every other state replace the title and field with the status block. After that
     * the button only dismisses, so this instance cannot submit again.
     */
    override fun showScreenState(screenState: ScreenState) {
        root.findViewById<EditText>(R.id.ed_coupon).isEnabled = screenState != ScreenState.Loading

        root.findViewById<ProgressBar>(R.id.loading_dialog).setVisibility(screenState == ScreenState.Loading)
        root.findViewById<AppCompatTextView>(R.id.text_btn_check)
            .setVisibility(screenState != ScreenState.Loading)

        // Blocks cancel by back or outside touch during loading. Any other state makes the sheet
        // cancelable again.
        isCancelable = screenState != ScreenState.Loading

        if (screenState is ScreenState.Loading) {
            UiUtils.hideKeyboard(
                requireActivity(),
                root.findViewById<EditText>(R.id.ed_coupon)
            )
        } else if (screenState is ScreenState.Warning) {

            root.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            root.findViewById<EditText>(R.id.ed_coupon).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE

            root.findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.coupon_error,
                    requireActivity().theme
                )
            )

            // Only the exact errorMessage "CODE_NOT_FOUND" picks the not-found texts. Any other
            // message, including null, shows the wrong-code texts.
            if (screenState.errorMessage == "CODE_NOT_FOUND") {
                root.findViewById<TextView>(R.id.tv_status).text =
                    getString(R.string.coupon_warning_not_found)
                root.findViewById<TextView>(R.id.tv_status_description).text =
                    getString(R.string.coupon_warning_not_found_description)

            } else {
                root.findViewById<TextView>(R.id.tv_status).text =
                    getString(R.string.coupon_warning_is_wrong)
                root.findViewById<TextView>(R.id.tv_status_description).text =
                    getString(R.string.coupon_warning_is_wrong_description)
            }

            root.findViewById<AppCompatTextView>(R.id.text_btn_check)
                .text = getString(R.string.button_got_it)

            // This replaces the submit listener set in setupDialog, so the button now only closes
            // the sheet.
            root.findViewById<CardView>(R.id.btn_activate_bonus).setOnClickListener { dismiss() }
        } else {
            root.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            root.findViewById<EditText>(R.id.ed_coupon).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE

            // action == 1 means success. Any other value, for example 0 or 2, shows the failure
            // icon and texts.
            if (screenState.action == 1) {
                root.findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.coupon_ok,
                        requireActivity().theme
                    )
                )
                root.findViewById<TextView>(R.id.tv_status).text =
                    getString(R.string.coupon_added_status_success)
                // presenter.promo is formatted into the success description, so the message names
                // the code the presenter holds.
                root.findViewById<TextView>(R.id.tv_status_description).text =
                    getString(R.string.coupon_added_description_success, presenter.promo)
            } else {
                root.findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.coupon_error,
                        requireActivity().theme
                    )
                )
                root.findViewById<TextView>(R.id.tv_status).text =
                    getString(R.string.coupon_added_status_fail)
                root.findViewById<TextView>(R.id.tv_status_description).text =
                    getString(R.string.coupon_added_description_fail)
            }
            root.findViewById<AppCompatTextView>(R.id.text_btn_check)
                .text = getString(R.string.button_got_it)

            root.findViewById<CardView>(R.id.btn_activate_bonus).setOnClickListener { dismiss() }
        }
    }

    /**
     * The caller implements this to receive the raw field text in order-promo mode, just before
     * the sheet dismisses itself.
     */
    interface OnPromoCodeUpdatedListener {
        fun onPromoCodeUpdated(promoCode: String)
    }
}
