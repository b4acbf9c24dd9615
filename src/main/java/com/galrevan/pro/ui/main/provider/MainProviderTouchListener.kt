/*
 * Handles touches on the address area of the provider screen. Pressing fades the address label
 * out, and release or cancel fades it back in. Release also opens the address selection dialog,
 * unless one is already showing. The dialog's callback checks the chosen address against the
 * current city and shows a popup when it lies outside. It then opens autocomplete for a FAKE
 * address, resets the location and cart when the city changes, or stores the address in the
 * presenter.
 */
package com.galrevan.pro.ui.main.provider

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide

internal class MainProviderTouchListener(
    private val activity: MainProviderActivity
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val view = activity.findViewById<TextView>(R.id.tv_address)
                UiUtils.fadeOut(view, 300)
            } else if (event.action == MotionEvent.ACTION_UP) {
                val view = activity.findViewById<TextView>(R.id.tv_address)
                UiUtils.fadeIn(view, 300)

                // The dialog receives the cart total for the current tariff, or 0.0 when no tariff
                // is set.
                var summaryCost = 0.0
                if (activity.presenter.tariffId != null) {
                    summaryCost =
                        activity.presenter.getSummaryCost(activity.presenter.tariffId!!)
                }
                // The new dialog is kept on the activity so that later releases don't open a
                // second one while it is shown.
                if (activity.shopSelectionDialog.isNotShowing()) {
                    activity.shopSelectionDialog = AddressShopSelectionDialog(
                        activity.presenter.provider,
                        activity.presenter.selectedAddress,
                        activity.presenter.currentAddress,
                        summaryCost,
                        object : AddressShopSelectionDialog.OnAddressUpdatedListener {
                            override fun onAddressSelected(address: Point, deliveryType: String) {
                                if (address is Address) {
                                    // FAKE and SELECT_ON_THE_MAP addresses skip the city check.
                                    // For CURRENT, the presenter's stored current address is
                                    // checked instead of the passed one, and only when it is
                                    // non-null.
                                    if (address.useType != "FAKE" && address.useType != "SELECT_ON_THE_MAP") {
                                        if (address.useType == "CURRENT") {
                                            if (activity.presenter.currentAddress != null && !activity.presenter.checkIfAddressIsOnCity(
                                                    activity.presenter.currentAddress!!.location
                                                )
                                            ) {
                                                activity.displayPopupWindow()
                                            }
                                        } else {
                                            if (!activity.presenter.checkIfAddressIsOnCity(address.location)) {
                                                activity.displayPopupWindow()
                                            }
                                        }
                                    }

                                    // Runs after the popup check. Every type except FAKE,
                                    // including SELECT_ON_THE_MAP, goes through the city
                                    // comparison below.
                                    when (address.useType) {
                                        "FAKE" -> {
                                            activity.openAutocompleteDialog(address.label)
                                        }
                                        else -> {
                                            // On a city change the flag is set, the tariff's cart
                                            // is emptied and location setup reruns for the new
                                            // point. The bottom checkout bar is then hidden
                                            // because the cart is now empty.
                                            if (activity.presenter.checkIfAddressInDifferentCity(
                                                    address.location
                                                )
                                            ) {
                                                activity.presenter.cityIdWasChanged = true
                                                if (activity.presenter.tariffId != null) {
                                                    activity.presenter.clearCart(activity.presenter.tariffId!!)
                                                }
                                                activity.presenter.locationSetup(
                                                    address.location,
                                                    false
                                                )
                                                hide(activity.findViewById<View>(R.id.bottom_container))
                                            } else {
                                                activity.presenter.setAddress(address, deliveryType)
                                            }
                                        }
                                    }
                                } else if (address is ProviderAddress) {
                                    activity.presenter.setAddress(address, deliveryType)
                                }
                            }
                        })
                    activity.shopSelectionDialog?.show(activity.supportFragmentManager)
                }
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                val view = activity.findViewById<TextView>(R.id.tv_address)
                UiUtils.fadeIn(view, 300)
            }
        }
        // Returns true for every event, including a null one, so the view keeps receiving the rest
        // of the gesture, such as the release after a press.
        return true
    }
}
