/*
 * Takes the addresses returned by the selection dialog, restores the fragment's first address in
 * front of them, and hands the full list to the presenter. When only that first address remains,
 * the map markers are cleared and the map moves to it.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog

class AddressSelectionListener(private val clickListener: AddressSelectionClickListener) : AddressSelectionDialog.OnAddressUpdatedListener {

    override fun onAddressesUpdated(addresses: List<Address>) {
        (addresses as MutableList<Address>).add(0, clickListener.fragment.addressList[0])

        if (addresses.size == 1) {
            clickListener.fragment.mapContoller.clearPointsMarkers()
        }

        clickListener.fragment.presenter.updateAddresses(addresses, true)

        if (addresses.size == 1) {
            clickListener.fragment.mapContoller.moveToAddress(addresses[0], true, true, false)
        }
    }
}
