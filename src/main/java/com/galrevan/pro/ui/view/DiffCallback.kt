/*
 * Adapts DiffUtil.Callback so that lists of IHasId items are compared item by item, with
 * subclasses deciding identity and content equality. setItems copies both lists into internal
 * buffers that the size and position callbacks read. Until setItems is called, both lists are
 * empty.
 */
package com.galrevan.pro.ui.view

import androidx.recyclerview.widget.DiffUtil
import com.galrevan.pro.data.model.base.IHasId

abstract class DiffCallback<BM : IHasId> : DiffUtil.Callback() {

    private var mOldItems: MutableList<BM> = mutableListOf()
    private var mNewItems: MutableList<BM> = mutableListOf()

    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return (mNewItems.size)
    }

    /**
     * Copies the lists, so later changes to the caller's lists do not affect a diff in progress;
     * each call replaces both snapshots.
     */
    internal fun setItems(oldItems: List<BM>, newItems: List<BM>) {
        mOldItems.clear()
        mOldItems.addAll(oldItems)
        mNewItems.clear()
        mNewItems.addAll(newItems)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions index into the copied snapshots, so they must come from the lists last passed
        // to setItems.
        return areItemsTheSame(mOldItems[oldItemPosition], mNewItems[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(mOldItems[oldItemPosition], mNewItems[newItemPosition])
    }

    abstract fun areContentsTheSame(oldItem: BM, newItem: BM): Boolean

    abstract fun areItemsTheSame(oldItem: BM, newItem: BM): Boolean
}
