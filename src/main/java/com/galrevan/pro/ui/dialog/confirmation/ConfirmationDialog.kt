/*
 * Shows a bottom sheet that asks the user to confirm an action. When text is given, it becomes the
 * title. When text is null, a progress bar replaces the title and buttons. The accept and reject
 * buttons only forward to the listener and do not close the sheet, so the caller decides what
 * happens next. Cancelling the sheet counts as a reject. showProgress can switch between the
 * waiting and question states only after setupDialog has set root.
 */
package com.galrevan.pro.ui.dialog.confirmation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The empty constructor lets the system recreate the fragment; a recreated instance has null text
 * and listener, so it closes in onCreate.
 */
class ConfirmationDialog : BottomSheetDialogFragment {
    /**
     * Set in setupDialog; calling showProgress before that throws.
     */
    lateinit var root: View
    var text: String? = null
    var listener: ConfirmActionListener? = null

    constructor()

    constructor(text: String?, listener: ConfirmActionListener) {
        this.text = text
        this.listener = listener

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_confirmation, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        // Back is handled on key release. It dismisses the sheet instead of cancelling it, so
        // onCancel and onReject do not run on this path.
        dialog.setOnKeyListener { _, keyCode, event ->
            when {
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                    dismiss()
                    true
                }
                else -> false
            }
        }

        // Null text means the sheet opens in the waiting state, with the progress bar and no
        // controls.
        if (text != null) {
            root.findViewById<TextView>(R.id.title).text = text
        } else {
            showProgress(true)
        }

        // The sheet stays open after a click; the listener must dismiss it or call showProgress.
        root.findViewById<Button>(R.id.btn_accept).setOnClickListener { listener?.onAccept() }
        root.findViewById<Button>(R.id.btn_reject).setOnClickListener { listener?.onReject() }
    }

    fun showProgress(show: Boolean) {
        // The progress bar and the title and controls always take opposite visibility.
        root.findViewById<ProgressBar>(R.id.progress).setVisibility(show)
        root.findViewById<TextView>(R.id.title).setVisibility(!show)
        root.findViewById<LinearLayout>(R.id.ll_controls).setVisibility(!show)
    }

    /**
     * For example, tapping outside or swiping the sheet down reports a rejection.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onReject()
    }

    interface ConfirmActionListener {
        fun onAccept()
        fun onReject()
    }
}
