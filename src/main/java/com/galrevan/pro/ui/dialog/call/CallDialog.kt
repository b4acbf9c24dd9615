/*
 * Shows a bottom sheet with one row per entry of typeList and hands the tapped entry back through
 * the listener. The dialog is built in onCreateDialog, which adds back-key handling and full
 * expansion on show; setupDialog then fills the layout with rows. Each row's label comes from the
 * pair's first value, and tapping a row calls onSelected with the whole pair, then closes the
 * sheet. The presenter is attached through Moxy and sends the profile to showProfile, which this
 * sheet ignores.
 */
package com.galrevan.pro.ui.dialog.call

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class CallDialog() : MvpBottomSheetDialogFragment(), CallView {

    private lateinit var root: View

    val presenter: CallPresenter by moxyPresenter { get<CallPresenter>() }

    /**
     * Only each pair's first value is read here, to pick the label; the pair is passed back
     * unchanged on tap.
     */
    private var typeList: List<Pair<String, String>> = emptyList()
    private var listener: OnCallReceiverSelected? = null

    /**
     * The no-argument constructor leaves typeList empty and no listener, so the sheet then closes
     * in onCreate.
     */
    constructor(typeList: List<Pair<String, String>>, listener: OnCallReceiverSelected?) : this() {
        this.typeList = typeList
        this.listener = listener
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Inflated with no parent; after setContentView its parent is the sheet container, whose
        // background is then made transparent.
        root = View.inflate(requireContext(), R.layout.dialog_call, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        // Rows are added in list order; an empty list leaves the row container empty.
        typeList.forEach { type ->
            val itemView: View = LayoutInflater.from(requireActivity()).inflate(R.layout.item_call_type, null)
            // "CALL_OFFICE" gives the dispatcher label, "CALL_DRIVER" the driver label, and any
            // other value the request_call label; activity?.getString yields null if the fragment
            // is detached.
            itemView.findViewById<TextView>(R.id.tv_text).let {tv ->
                tv.text = when (type.first) {
                    "CALL_OFFICE" -> {
                        activity?.getString(R.string.dispatcher)
                    }
                    "CALL_DRIVER" -> {
                        activity?.getString(R.string.driver)
                    }
                    else -> {
                        activity?.getString(R.string.request_call)
                    }
                }
            }
            // The listener runs before dismiss, so it receives the pair while the sheet is still
            // shown.
            itemView.setOnClickListener {
                listener?.onSelected(type)
                dismiss()
            }
            (root.findViewById<LinearLayout>(R.id.ll_type_list)).addView(itemView)

        }
    }

    /**
     * Left empty: the profile that the presenter pushes on first attach is not shown in this
     * sheet.
     */
    override fun showProfile(profile: Profile) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
        // Set here, before onCreateDialog runs, so the dialog is created with this style.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Only the back key's release is consumed and closes the sheet; the press and every other
        // key return false and get default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Forces full expansion each time the sheet is shown; the !! throws if the
            // design_bottom_sheet view is not found.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }


    interface OnCallReceiverSelected {
        fun onSelected(selectedType: Pair<String, String>)
    }
}
