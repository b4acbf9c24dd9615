/*
 * Compares an old and a new tariff list for DiffUtil, so a RecyclerView can work out which rows
 * were moved, added or removed between the two lists.
 */
package com.galrevan.pro.ui.main.taxi.list.diff

import androidx.recyclerview.widget.DiffUtil
import com.galrevan.pro.data.model.tariff.Tariff

/**
 * Both lists default to empty, which gives a diff with no items on either side.
 */
class TariffDiffCallback (
    private val oldList: List<Tariff> = listOf(),
    private val newList: List<Tariff> = listOf()
) : DiffUtil.Callback() {

    /**
     * Two entries count as the same item only when both tariffType and tariffId match, so the same
     * id under another type is a different item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTariff = oldList[oldItemPosition]
        val newTariff = newList[newItemPosition]

        return oldTariff.tariffType == newTariff.tariffType && oldTariff.tariffId == newTariff.tariffId
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTariff = oldList[oldItemPosition]
        val newTariff = newList[newItemPosition]

        if (oldTariff.predvPrice == newTariff.predvPrice) {
            oldTariff.isSelected
            newTariff.isSelected
        }
        // Contents are always reported as changed, so every item is rebound
        return false
    }
}
