/*
 * Shows a bottom sheet with a description and two buttons whose labels the caller supplies. Each
 * button click goes to the listener. Neither button closes the sheet, so the caller must dismiss
 * it. Unlike the confirmation sheet, this class does not override onCancel, so cancelling it tells
 * the listener nothing. The texts are applied once, in setupDialog, so changing the fields later
 * does not update a sheet that is already shown.
 */
package com.galrevan.pro.ui.dialog.connectivity_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A system-recreated instance has null texts and listener, so it closes in onCreate.
 */
class HasNoConnectionDialog: BottomSheetDialogFragment {
    var description: String? = null
    var txtLeft: String? = null
    var txtRight: String? = null
    var listener: DialogActionListener? = null
    lateinit var root: View

    constructor()

    /**
     * Only description may be null; a null value leaves the description view empty.
     */
    constructor(description: String?, txtLeft: String, txtRight: String, listener: DialogActionListener) {
        this.description = description
        this.listener = listener
        this.txtLeft = txtLeft
        this.txtRight = txtRight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Uses the dialog_permission_required layout even though the class is about connectivity.
        root = View.inflate(context, R.layout.dialog_permission_required, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        dialog.setOnKeyListener { _, keyCode, event ->
            when {
                // Back dismisses the sheet on key release without calling either listener method.
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> { dismiss(); true }
                else -> false
            }
        }

        root.findViewById<TextView>(R.id.description).text = description
        root.findViewById<Button>(R.id.btn_left).text = txtLeft
        root.findViewById<Button>(R.id.btn_right).text = txtRight
        // Clicks reach the listener but leave the sheet open.
        root.findViewById<Button>(R.id.btn_left).setOnClickListener { listener?.onLeftClick() }
        root.findViewById<Button>(R.id.btn_right).setOnClickListener { listener?.onRightClick() }
    }

    interface DialogActionListener {
        fun onLeftClick()
        fun onRightClick()
    }
}
