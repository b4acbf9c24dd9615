package com.galrevan.pro.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Edits the order comment. Save hands the typed text to the listener and closes; a system-recreated
 * instance has no listener, so it closes in onCreate.
 */
class OrderCommentDialog : BottomSheetDialogFragment {
    private var comment: String? = null
    private var listener: OnCommentUpdatedListener? = null

    constructor()

    constructor(comment: String?, listener: OnCommentUpdatedListener) {
        this.comment = comment
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val root = View.inflate(context, R.layout.dialog_order_comment, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        val editText = root.findViewById<EditText>(R.id.et_comment)
        editText.setText(comment ?: "")
        editText.setSelection(editText.length())

        root.findViewById<Button>(R.id.btn_save).setOnClickListener {
            listener?.onCommentUpdated(editText.text.toString())
            dismiss()
        }
    }

    interface OnCommentUpdatedListener {
        fun onCommentUpdated(orderComment: String)
    }
}
