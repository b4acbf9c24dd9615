/*
 * Reacts to taps in the tariff list. A newly tapped tariff is marked selected in a rebuilt list
 * and handed to the presenter, while a tap on the already selected one either triggers the action
 * button or expands the bottom sheet. Nothing happens until the presenter holds some tariff.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import androidx.cardview.widget.CardView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.main.taxi.list.TariffAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TariffSelectionListener(val fragment: MainFragment) : TariffAdapter.TariffSelectedListener {

    override fun getAddressSize(): Int {
        return fragment.addressList.size
    }

    override fun onTariffSelected(selectedTariff: Tariff, position: Int) {
        if (fragment.presenter.tariff != null) {
            if (selectedTariff != fragment.presenter.tariff) {
                val tariffList = mutableListOf<Tariff>()
                fragment.tariffAdapter?.tariffList?.forEach { tariff ->
                    if (selectedTariff == tariff) {
                        // The chosen entry is replaced by a deep copy flagged as selected, so the
                        // presenter and the new list hold that copy. The other entries are cleared
                        // and reused as they are.
                        val copiedTariff = tariff.deepCopy()
                        copiedTariff.isSelected = true

                        tariffList.add(copiedTariff)
                        fragment.presenter.onTariffSelected(copiedTariff)

                        // Shop tariffs trigger a simulated tap on action_button right after the
                        // presenter has been told of the copy.
                        if (tariff.forShop) {
                            fragment.requireView().findViewById<CardView>(R.id.action_button).performClick()
                        }
                    } else {
                        tariff.isSelected = false
                        tariffList.add(tariff)
                    }
                }
                fragment.tariffAdapter?.updateItems(tariffList)
                fragment.scrollToPosition(position)
            } else {
                // When the current tariff is tapped again, shop tariffs and tariffs with
                // tariffLink "1" act through the action button; all others expand the content
                // bottom sheet.
                if (selectedTariff.forShop || selectedTariff.tariffLink == "1") {
                    fragment.requireView().findViewById<CardView>(R.id.action_button).performClick()
                } else {
                    fragment.behaviorContent?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
