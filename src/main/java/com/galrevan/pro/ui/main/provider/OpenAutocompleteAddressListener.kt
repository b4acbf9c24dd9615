/*
 * Handles an address chosen in the autocomplete dialog. SELECT_ON_THE_MAP starts the map screen
 * for a result, keyed to the order id and point index, and leaves the dialog open. CURRENT sends
 * the location given at construction to requestReverse for delivery. Any other address either
 * resets the city and cart or is stored as the delivery address. Every path except the map one
 * then hides the keyboard and dismisses the dialog.
 */
package com.galrevan.pro.ui.main.provider

import android.content.Intent
import android.view.View
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.map.MapActivity
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.google.android.gms.maps.model.LatLng

internal class OpenAutocompleteAddressListener(
    private val location: LatLng,
    private val dialog: AutocompleteDialog,
    private val activity: MainProviderActivity,
    private val label: String
) : AutocompleteDialog.OnAddressSelectedListener {

    override fun onAddressSelected(address: Address, index: Int) {
        if (address.useType == "SELECT_ON_THE_MAP") {
            activity.startActivityForResult(
                Intent(activity, MapActivity::class.java)
                    .putExtra("point_order_id", activity.presenter.order.id)
                    .putExtra("point_num_key", index),
                AppConstants.REQUEST_CODE_ACTIVITY_MAP
            )
        } else {
            // Uses the location passed in at construction, not the picked address's own location.
            if (address.useType == "CURRENT") {
                activity.presenter
                    .requestReverse(
                        LatLng(
                            location.latitude,
                            location.longitude
                        ),
                        "delivery",
                        true
                    )
            } else {
                // A different city triggers the same reset as the address touch handler: flag set,
                // cart cleared, location setup rerun and bottom bar hidden.
                if (activity.presenter.checkIfAddressInDifferentCity(address.location)) {
                    activity.presenter.cityIdWasChanged = true
                    if (activity.presenter.tariffId != null) {
                        activity.presenter.clearCart(activity.presenter.tariffId!!)
                    }
                    activity.presenter.locationSetup(address.location, false)
                    hide(activity.findViewById<View>(R.id.bottom_container))
                } else {
                    // FAKE addresses skip the out-of-city popup.
                    if (address.useType != "FAKE" && address.useType != "SELECT_ON_THE_MAP") {
                        if (!activity.presenter.checkIfAddressIsOnCity(address.location)) {
                            activity.displayPopupWindow()
                        }
                    }
                    // Position is forced to 0 before the address is stored as the delivery point.
                    address.position = 0
                    activity.presenter.setAddress(address, "delivery")
                }
            }
            UiUtils.hideKeyboard(activity, null)
            dialog.dismiss()
        }
    }
}
