/*
 * Diffs two lists of catalog sections for SectionAdapter.setItems. Sections are matched by
 * sectionId and count as unchanged when isChecked is equal.
 */
package com.galrevan.pro.ui.shop.catalog.list

import androidx.recyclerview.widget.DiffUtil

import com.galrevan.pro.data.model.shop.Section

import timber.log.Timber

class DiffUtilCallbackSection(private val oldList: List<Section>, private val newList: List<Section>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].sectionId == newList[newItemPosition].sectionId
    }

    /**
     * Only the checked state is compared, so a section that gets a new name but keeps its
     * sectionId and checked state is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        Timber.d("old: $old, new: $new")
        return old.isChecked == new.isChecked
    }

}
