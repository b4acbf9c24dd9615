/*
 * Opens address editing for the current order. With more than one address it shows an address
 * selection dialog holding every address except the first, anchored at the marker location. With
 * one address or none it opens the autocomplete dialog instead.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.view.View
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.google.android.gms.maps.model.LatLng

class AddressSelectionClickListener(val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.addressList.size > 1) {
            // A new dialog is only built when the stored one reports isNotShowing, so repeated
            // taps return early while one is open.
            if (!fragment.addressSelectionDialog.isNotShowing()) {
                return
            }

            // markerLocation must be non-null here. Index 0 is left out of the dialog, and
            // AddressSelectionListener puts it back in front.
            fragment.addressSelectionDialog = AddressSelectionDialog(
                    fragment.addressList.subList(1, fragment.addressList.size),
                    LatLng(fragment.markerLocation!!.latitude, fragment.markerLocation!!.longitude),
                    true,
                    AddressSelectionListener(this))

            fragment.addressSelectionDialog?.show(fragment.requireActivity().supportFragmentManager)
        } else {
            fragment.openAutocompleteDialog("", 1)
        }
    }
}
