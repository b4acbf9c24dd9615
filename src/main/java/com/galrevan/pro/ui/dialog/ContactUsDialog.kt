package com.galrevan.pro.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the dispatcher phone; the call button opens the dialer with it. Set the phone before show.
 */
class ContactUsDialog : BottomSheetDialogFragment() {
    private var phone: String = ""

    fun setPhone(phone: String) {
        this.phone = phone
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val root = View.inflate(context, R.layout.dialog_contact_us, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        root.findViewById<TextView>(R.id.tv_phone).text = phone
        root.findViewById<Button>(R.id.btn_call).run {
            // Nothing to dial until the dispatcher phone is known.
            isEnabled = phone.isNotEmpty()
            setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                dismiss()
            }
        }
    }
}
