/*
 * Places an order with the quantity confirmed in the quantity dialog, passing no offered price and
 * the tariff's prepayment flag. Unlike the other order paths, it makes no cashless payment check.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionDialog

class TariffQuantityListener(private val tariff: Tariff, private val clickListener: TariffClickListener) : QuantitySelectionDialog.QuantitySelectionListener {
    override fun onConfirm(quantity: String) {
        clickListener.fragment.presenter.createOrder(null, quantity, tariff.prepaymentRequired);
    }
}
