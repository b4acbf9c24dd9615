/*
 * Shows the given addresses in a bottom sheet and reports the list to the listener when the sheet
 * is closed by the back key, by a cancel, or by deleting the last address. In edit mode the
 * adapter's delete callback removes items, and the add button opens an AutocompleteDialog whose
 * picks are appended. Both paths change the same addressList object, which the adapter also holds,
 * and then refresh the adapter. The listener therefore receives that same edited list.
 */
package com.galrevan.pro.ui.dialog.address_selection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_address_selection.view.*

class AddressSelectionDialog : BottomSheetDialogFragment {


    // Created in setupDialog, so it stays null until then; callbacks reach it through safe calls.
    private var adapter: AddressSelectionAdapter? = null
    // Deletes and additions cast this list to a mutable type and change it in place, so callers
    // must pass a mutable list.
    private var addressList: List<Address> = ArrayList()
    private var listener : OnAddressUpdatedListener? = null


    // Fragments are recreated through a no-argument constructor; then the list stays empty, the
    // location null, editing off and no listener, and onCreate closes the sheet.
    constructor() : super()

    // When isEditSupposed is true, userLocation must be non-null, because the add-stop handler
    // dereferences it with !!.
    constructor(addressList: List<Address>, userLocation: LatLng?, isEditSupposed: Boolean, listener: OnAddressUpdatedListener?) : this() {
        this.userLocation = userLocation
        this.addressList = addressList
        this.listener = listener
        this.isEditSupposed = isEditSupposed
    }

    /**
     * Interface with callback, that notifies dialog listener after [addressList] save action
     */
    interface OnAddressUpdatedListener {
        fun onAddressesUpdated(addresses: List<Address>)
    }

    /**
     * Should be true, if editing of [addressList] is available in this dialog view
     */
    private var isEditSupposed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's list and listener are lost, so the sheet closes
        if (savedInstanceState != null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view: View = View.inflate(context, R.layout.dialog_address_selection, null)
        dialog.setContentView(view)
        (view.parent as View).apply {
            setBackgroundColor(
                ResourcesCompat.getColor(
                    this@AddressSelectionDialog.resources,
                    android.R.color.transparent,
                    requireActivity().theme
                )
            )
        }

        // Removes the address from the shared list, which the adapter holds too. If the list
        // becomes empty, the sheet saves and closes; for example, deleting the only address
        // reports an empty list.
        adapter = AddressSelectionAdapter(addressList, isEditSupposed, object : AddressSelectionAdapter.OnUpdateListener {
            override fun onAddressDeleted(address: Address) {
                (addressList as MutableCollection<Address>).remove(address)
                if (addressList.isNotEmpty())
                    adapter?.notifyDataSetChanged()
                else
                    saveAndClose()
            }
        })

        view.rv_addresses.adapter = adapter
        view.rv_addresses.addItemDecoration(DividerItemDecorator(requireActivity(), false, false, null, null, false))

        // The add and save controls appear only in edit mode.
        view.button_container.setVisibility(isEditSupposed)

        view.btn_add_stop.setOnClickListener {

            val bundle = Bundle()

            // The new stop is numbered after the existing ones, matching the adapter's position +
            // 1 labels; with 3 addresses it is 4.
            bundle.putInt("point_num_key", addressList.size + 1)
            bundle.putString("point_label_key", "")
            bundle.putBoolean("show_current_location", false)
            bundle.putBoolean("show_map_selection", false)
            bundle.putStringArrayList("user_coords_key",
                arrayListOf(userLocation!!.latitude.toString(), userLocation!!.longitude.toString()))

            AutocompleteDialog.newInstance(bundle).apply {
                listener = object : AutocompleteDialog.OnAddressSelectedListener {
                    override fun onAddressSelected(address: Address, index: Int) {
                        // A result whose useType is "SELECT_ON_THE_MAP" is ignored; any other
                        // address is appended and the list redrawn.
                        if (address.useType != "SELECT_ON_THE_MAP") {
                            (this@AddressSelectionDialog.addressList as MutableList<Address>).add(address)
                            this@AddressSelectionDialog.adapter?.notifyDataSetChanged()
                        }
                    }
                }
                show(this@AddressSelectionDialog.requireActivity().supportFragmentManager)
            }
        }

    }

    // Dismisses the sheet first, then hands the listener the same list instance that was edited
    // here.
    fun saveAndClose() {
        dismiss()
        listener?.onAddressesUpdated(addressList)
    }

    private var userLocation: LatLng? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Back is handled on key release, which saves and closes the sheet; returning true there
        // consumes the event.
        dialog.setOnKeyListener { di, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    saveAndClose()
                    return@setOnKeyListener true
                }
            }
            false
        }

        dialog.setDismissWithAnimation(true)
        return dialog
    }

    // Cancelling, for example by tapping outside the sheet, also saves rather than discarding
    // edits.
    override fun onCancel(dialog: DialogInterface) {
        saveAndClose()
    }

}
