/*
 * Handles a tap on the tariff action by branching on the type of the presenter's current tariff.
 * Shop tariffs open the shop screen, link tariffs open a link dialog, quantitative tariffs open a
 * quantity dialog, and every other type goes through authorization, price-offer, address-count and
 * prepayment checks before ordering. Each dialog gets a listener object holding this instance, and
 * that listener reaches the fragment and presenter through it to finish the order. The ordering
 * path does nothing while the fragment has no profile.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.OpenTariffLinkDialog
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferDialog
import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

class TariffClickListener(val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Copied to a local so the null check smart-casts it; nothing happens when no tariff is
        // selected.
        val tariff = fragment.presenter.tariff
        if (tariff != null) {
            if (tariff.tariffType != Tariff.TARIFF_TYPE_SHOP) {
                if (tariff.tariffType != Tariff.TARIFF_TYPE_LINK) {
                    if (tariff.tariffType != Tariff.TARIFF_TYPE_QUANTITATIVE) {
                        val profile = fragment.profile
                        if (profile != null) {
                            if (profile.authorized) {
                                // Price-offer tariffs need at least two addresses. The dialog
                                // starts from predvPrice, or "0" when that is null, and
                                // TariffPriceOfferListener repeats the prepayment check once a
                                // price is entered.
                                if (tariff.allowOfferPrice) {
                                    if (fragment.addressList.size > 1) {
                                        PriceOfferDialog(
                                                tariff.predvPrice ?: "0",
                                                TariffPriceOfferListener(
                                                        profile,
                                                        tariff,
                                                        this
                                                )
                                        ).show(fragment.requireActivity().supportFragmentManager)
                                    } else {
                                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.error_required_at_least_two_points), Toast.LENGTH_SHORT).show()
                                    }
                                } else if (fragment.presenter.tariff?.addressCount == "two_points" && fragment.addressList.size <= 1) {
                                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.error_required_at_least_two_points), Toast.LENGTH_SHORT).show()
                                } else if (!tariff.prepaymentRequired || (tariff.prepaymentRequired && BusinessConstants.PAYMENT_CASHLESS_ARRAY.contains(profile.paymentType))) {
                                    // This path passes neither an offered price nor a quantity.
                                    // The price-offer and quantity listeners fill the first and
                                    // second arguments instead.
                                    fragment.presenter.createOrder(null, null, tariff.prepaymentRequired)
                                } else {
                                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.error_required_cashless_payment_type), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // Unauthorized users get a notice and the login screen, opened
                                // with back navigation allowed; the order is not retried here
                                // afterwards.
                                Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.auth_required), Toast.LENGTH_LONG).show()
                                fragment.startActivity(Intent(fragment.requireActivity(), LoginActivity::class.java).putExtra("arg_allow_back_action", true))
                            }
                        }
                    } else if (fragment.quantitySelectionDialog.isNotShowing()) {
                        fragment.quantitySelectionDialog = QuantitySelectionDialog(tariff, TariffQuantityListener(tariff, this))
                        fragment.quantitySelectionDialog?.show(fragment.requireActivity().supportFragmentManager)
                    }
                } else if (fragment.tariffLinkDialog.isNotShowing()) {
                    // The link is set on the new dialog before it is shown.
                    fragment.tariffLinkDialog = OpenTariffLinkDialog()
                    fragment.tariffLinkDialog?.setLink(tariff.tariffLinkUrl)
                    fragment.tariffLinkDialog?.show(fragment.requireActivity().supportFragmentManager)
                }
            } else {
                // Loading covers the switch to the shop activity, which opens without a transition
                // animation. A Handler on the current thread posts SuccessStateRunnable3 to
                // restore Success after 300 ms.
                fragment.showScreenState(ScreenState.Loading)
                fragment.startActivity(Intent(fragment.requireActivity(), ShopRootActivity::class.java).putExtra("provider_id", tariff.providerId))
                fragment.requireActivity().overridePendingTransition(0, 0)
                Handler().postDelayed(SuccessStateRunnable3(this), 300)
            }
        }
    }
}
