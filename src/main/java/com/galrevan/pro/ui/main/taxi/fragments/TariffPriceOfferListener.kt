/*
 * Places an order with the price entered in the price offer dialog. It uses the profile and tariff
 * captured when the dialog was opened.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.widget.Toast
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferDialog

class TariffPriceOfferListener(private val profile: Profile, private val tariff: Tariff, private val clickListener: TariffClickListener) : PriceOfferDialog.OnPriceOfferedListener {
    override fun onPriceOffered(price: String) {
        // Same rule as the direct order path: a prepayment tariff needs a payment type in
        // PAYMENT_CASHLESS_ARRAY. The price string goes to createOrder unchanged as its first
        // argument.
        if (!tariff.prepaymentRequired || (tariff.prepaymentRequired && BusinessConstants.PAYMENT_CASHLESS_ARRAY.contains(profile.paymentType))) {
            clickListener.fragment.presenter.createOrder(price, null, tariff.prepaymentRequired)
        } else {
            Toast.makeText(clickListener.fragment.requireActivity(), clickListener.fragment.getString(R.string.error_required_cashless_payment_type), Toast.LENGTH_SHORT).show()
        }
    }
}
