/*
 * Shows a bottom sheet that lists the causes for rejecting an order and reports the chosen cause
 * to a listener. The presenter loads the causes and passes them to showCausesList, which adds one
 * row per cause into the layout built in setupDialog. Choosing a fixed cause reports it at once.
 * The comment cause (code 51) instead opens a text field, and its confirm button reports the
 * trimmed text under that code.
 */
package com.galrevan.pro.ui.dialog.reject_causes

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class RejectCausesDialog: MvpBottomSheetDialogFragment, RejectCausesView {

  private var profile: Profile? = null
  /**
   * Set in setupDialog. showCausesList and the click handlers all read it, so they rely on
   * setupDialog having run first.
   */
  private lateinit var root: View

  /**
   * Koin resolves the profile repository and the preferences helper by type.
   */
  private val presenter by moxyPresenter {
    RejectCausesPresenter(requireContext(), get(), get())
  }

  private var listener: OnRejectCauseSelectedListener? = null

  /**
   * When the framework recreates this fragment it uses this constructor, so no listener is set and
   * the sheet closes in onCreate.
   */
  constructor()

  constructor(listener: OnRejectCauseSelectedListener): this() {
    this.listener = listener
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    root = View.inflate(context, R.layout.dialog_reject_causes, null)
    dialog.setContentView(root)
    (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

    // Forces the sheet fully open when shown, so the cause rows and comment field start out
    // visible.
    dialog.setOnShowListener(object : DialogInterface.OnShowListener {
      override fun onShow(di: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val sheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The !! throws if the dialog has no view with the Material sheet container id.
        val behavior = BottomSheetBehavior.from(sheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
      }
    })
    dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
      override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Acting only on ACTION_UP handles a back press once, not on both key down and key up. A
        // sheet that is not cancelable ignores back here.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && isCancelable) {
          dismiss()
          return true
        }
        // Any other key is left unconsumed so the dialog's default handling still sees it.
        return false
      }
    })

    root.findViewById<CardView>(R.id.cv_confirm).setOnClickListener(object : View.OnClickListener {
      override fun onClick(clickedView: View?) {
        // A comment of only spaces trims to empty and gets the error message instead of being
        // sent.
        if (root.findViewById<EditText>(R.id.ed_comment).text.toString().trim().isNotEmpty()) {
          listener?.onReject(RejectCause("51", root.findViewById<EditText>(R.id.ed_comment)
            .text.toString().trim()))
          // The listener has already been called; the sheet closes 200 ms later.
          root.postDelayed({dismiss()}, 200)
        } else {
          root.findViewById<EditText>(R.id.ed_comment).error = getString(R.string.order_reject_cause_empty_comment)
        }
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Recreated by the system: the caller's listener is lost, so the sheet closes
    if (listener == null) dismiss()
    setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
  }

  override fun showProfile(profile: Profile) { this.profile = profile }

  override fun showCausesList(causes: List<RejectCause>) {
    // Rows are appended to lv_causes in list order. Rows from an earlier call are not removed, so
    // a second call adds them again.
    for (i in causes.indices) {
      val view = LayoutInflater.from(activity as Context)
        .inflate(R.layout.item_reject_cause, null)
      view.findViewById<TextView>(R.id.tv_cause).text = causes[i].text

      // Only the free-text cause is available: open the comment field right away
      if (causes.size == 1 && causes[0].code == "51") {
        view.findViewById<TextView>(R.id.tv_cause).hide()
        root.findViewById<LinearLayout>(R.id.comment).show()
        UiUtils.showKeyboard(requireContext(), root.findViewById<EditText>(R.id.ed_comment))
      }

      view.setOnClickListener(object : View.OnClickListener {
        override fun onClick(clickedView: View?) {
          // A fixed cause is reported and then dismisses the sheet. The comment cause keeps the
          // sheet open until confirm is pressed.
          if (causes[i].code != "51") {
            listener?.onReject(causes[i])
            view.postDelayed({ dismiss() }, 200)
          } else {
            root.findViewById<LinearLayout>(R.id.comment).show()
            // Focus is requested 200 ms after the field is shown rather than immediately.
            view.postDelayed({ root.findViewById<EditText>(R.id.ed_comment).requestFocus() }, 200)
          }
        }
      })
      root.findViewById<LinearLayout>(R.id.lv_causes).addView(view)
    }
  }

  /**
   * Being a fun interface, it lets callers pass a lambda to the constructor.
   */
  fun interface OnRejectCauseSelectedListener {
    fun onReject(causeItem: RejectCause)
  }
}
