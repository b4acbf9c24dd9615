/*
 * Bottom sheet that shows a tariff link and opens it with an ACTION_VIEW intent. setupDialog reads
 * link only once, when it builds the view, so a later setLink call does not change what is on
 * screen.
 */
package com.galrevan.pro.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows a link tariff's URL; the open button hands it to a viewer (browser). Set the link before show.
 */
class OpenTariffLinkDialog : BottomSheetDialogFragment() {
    /**
     * Stays empty until setLink is called; while empty, the open button is disabled.
     */
    private var link: String = ""

    fun setLink(link: String) {
        this.link = link
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val root = View.inflate(context, R.layout.dialog_open_tariff_link, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        root.findViewById<TextView>(R.id.tv_link).text = link
        root.findViewById<Button>(R.id.btn_open).run {
            isEnabled = link.isNotEmpty()
            setOnClickListener {
                try {
                    // If no installed app can view the URI, the exception is swallowed and the
                    // sheet still closes.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                }
                dismiss()
            }
        }
    }
}
