/*
 * A bottom sheet dialog that fills the screen height, stays expanded, and hosts a provider list as
 * a child fragment in shop_container. All setup happens in onStart, which needs the dialog and its
 * Material sheet frame to exist. It clears the sheet's parent background, forces the sheet to full
 * height and expanded state, and registers listeners that close the dialog on a collapse or a
 * released back key. The child list is added only when the container is empty.
 */
package com.galrevan.pro.ui.shop.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.ui.shop.providers.ProviderListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Of the three constructor values, only tariffId is read in this class, and it is handed to
 * ProviderListFragment.createInstance.
 */
class ShopDialogFragment(
    private val profile: Profile,
    private val tariffId: String,
    private val address: Address
) : BottomSheetDialogFragment() {

    // The system recreates the sheet through this one; the provider list inside restores itself
    constructor() : this(Profile(), "", Address())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_shop_root, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The fragment's root is placed inside a parent supplied by the dialog; making that parent
        // transparent leaves only the inflated layout's own background visible.
        val parent = requireView().parent as View
        parent.setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

        // design_bottom_sheet is the sheet frame that the Material dialog creates, and
        // BottomSheetBehavior.from needs that frame, not this fragment's root; the cast throws if
        // the frame is not found.
        val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet) as ViewGroup
        val behavior = BottomSheetBehavior.from(bottomSheet)

        dialog!!.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                // Height and expanded state are applied again once the dialog is shown, after the
                // sheet has been laid out in its window.
                setupFullHeight(bottomSheet)

                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    // Dragging the sheet down to its collapsed state closes the dialog
                    override fun onStateChanged(view: View, newState: Int) {
                        // The behavior is set to expanded right afterwards, so reaching collapsed
                        // means the user dragged the sheet down.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss()
                        }
                    }
                    override fun onSlide(view: View, slideOffset: Float) { }
                })
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })

        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP gives one dismiss per press; returning false for every
                // other event, including the back key's down event, leaves it to the dialog's own
                // handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    true
                } else {
                    false
                }
            }
        })

        // onStart runs again each time the dialog returns to the foreground, and after recreation
        // the child manager restores the list by itself; adding it again would stack a second list
        // in the container.
        if (childFragmentManager.findFragmentById(R.id.shop_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.shop_container, ProviderListFragment.createInstance(tariffId), ProviderListFragment.Companion.javaClass.simpleName)
                .commit()
        }

        // Applied directly as well, for starts where the dialog is already showing and the show
        // listener does not fire again.
        expandView(behavior)
        setupFullHeight(bottomSheet)
    }

    private fun expandView(behavior: BottomSheetBehavior<*>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupFullHeight(bottomSheet: View) {
        // The height is changed on the existing params and then reassigned, because reassigning is
        // what makes the view lay itself out again.
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }
}
