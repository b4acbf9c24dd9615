/*
 * A bottom-sheet dialog lets the user rate an order and write a comment, then hands both to
 * ReviewPresenter. The rating bar updates grade, and the done button first checks grade and the
 * comment text. Only a valid review is sent; otherwise a snackbar says what is missing. The
 * presenter reports progress through showScreenState. Any state other than Loading passes the
 * result to the caller's listener and closes the sheet.
 */
package com.galrevan.pro.ui.dialog.review

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ui.UiUtils
import android.os.Bundle
import kotlin.math.roundToInt
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ReviewDialog() : MvpBottomSheetDialogFragment(), ReviewView {

    lateinit var profile: Profile
    lateinit var root: View
    lateinit var orderId: String
    var grade = 0f

    val presenter: ReviewPresenter by moxyPresenter { get<ReviewPresenter>() }

    /**
     * This is the only constructor that sets orderId and listener. The no-argument constructor
     * leaves them unset, and onCreate then dismisses the sheet.
     */
    constructor(orderId: String, grade: Float, listener: OnOrderRatedListener) : this() {
        this.orderId = orderId
        this.grade = grade
        this.listener = listener
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_review_order, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        // The rating bar starts at the grade the caller passed in.
        root.findViewById<AppCompatRatingBar>(R.id.rb_review).rating = grade

        // Back is handled only on key release. Returning true consumes it, so the dialog's default
        // back handling does not also run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        root.findViewById<AppCompatRatingBar>(R.id.rb_review)
            .setOnRatingBarChangeListener { _, rating, _ -> grade = rating }

        // For example, a grade of 4.5 with an empty comment passes and is sent as 5. A grade of
        // 3.5 with an empty comment fails the check, is above the zero threshold, and shows the
        // add-comment snackbar.
        root.findViewById<CardView>(R.id.cv_done).setOnClickListener {
            if (checkReview(grade, root.findViewById<EditText>(R.id.ed_comment).text.toString().trim())) {
                presenter.sendReview(orderId, grade.roundToInt(), root.findViewById<EditText>(R.id.ed_comment).text.toString().trim())
            } else if (grade <= 1e-9) {
                UiUtils.showSnackBar(
                    getString(R.string.error_rate_order_to_review),
                    requireActivity() as Activity
                )
            } else if (root.findViewById<EditText>(R.id.ed_comment).text.toString().trim().isEmpty()) {
                UiUtils.showSnackBar(
                    getString(R.string.error_add_comment_to_review),
                    requireActivity() as Activity
                )
            }
        }
    }

    /**
     * A rating at or near zero always fails. A rating below 4 passes only with a non-empty
     * comment, and a rating of 4 or more passes even with no text.
     */
    private fun checkReview(rating: Float, reviewText: String): Boolean {
        return if (rating <= 0.000000001) {
            false
        } else if (rating < 4) {
            reviewText.isNotEmpty()
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (!::listener.isInitialized) dismiss()
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Only Loading keeps the sheet open; it shows the spinner in place of the done label. Every
     * other state restores the label and reports success only when action equals 1.
     */
    override fun showScreenState(screenState: ScreenState) {
        if (screenState is ScreenState.Loading) {
            root.findViewById<ProgressBar>(R.id.loading_dialog).visibility = View.VISIBLE
            root.findViewById<AppCompatTextView>(R.id.btn_done).visibility = View.GONE
        } else {
            root.findViewById<ProgressBar>(R.id.loading_dialog).visibility = View.GONE
            root.findViewById<AppCompatTextView>(R.id.btn_done).visibility = View.VISIBLE
            listener.onOrderRated(screenState.action == 1)
            dismiss()
        }
    }

    fun interface OnOrderRatedListener {
        fun onOrderRated(success: Boolean)
    }

    /**
     * This must be set before the first showScreenState that is not Loading, because reading it
     * unset throws.
     */
    lateinit var listener: OnOrderRatedListener
}
