/*
 * Shows a bottom-sheet warning with a success or error icon, a title and a description, which
 * WarningPresenter fills in through the WarningView calls. setupDialog inflates root, and
 * showWarning reads root, so showWarning relies on setupDialog having run first. The sheet opens
 * fully expanded and closes on the got-it card or the back key, and the profile sent by the
 * presenter is only stored.
 */
package com.galrevan.pro.ui.dialog.warning

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class WarningDialog : MvpBottomSheetDialogFragment(), WarningView {

    val presenter by moxyPresenter { get<WarningPresenter>() }
    private lateinit var root: View

    lateinit var profile: Profile

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_warning, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))
        root.findViewById<CardView>(R.id.cv_got_it).setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog with that theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Dismisses on the back key's release and consumes that event; every other key event,
        // including the back press itself, returns false and goes to the default handling.
        dialog.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The frame is looked up by the material library's sheet id and asserted non-null;
            // setting STATE_EXPANDED on each show keeps tall content from opening half-collapsed.
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun showWarning(success: Boolean, title: String, subTitle: String) {
        Timber.d("showWarning: $success")
        // True selects the coupon_ok drawable and false selects coupon_error; both texts are set
        // in either case.
        if (success) {
            root.findViewById<ImageView>(R.id.iv_status).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.coupon_ok, requireActivity().theme))
        } else {
            root.findViewById<ImageView>(R.id.iv_status).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.coupon_error, requireActivity().theme))
        }
        root.findViewById<TextView>(R.id.tv_status).text = title
        root.findViewById<TextView>(R.id.tv_status_description).text = subTitle
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }
}
