/*
 * Drives a RecyclerView from one mixed list of IHasId items. Each position's view type comes from
 * ViewHolderFactory.getItemType, and ViewHolderFactory.createViewHolder builds the holder for that
 * type. Every bind hands the holder the shared click listener before the item. setItem first drops
 * any loader footer, diffs the current list against the new one by unique id, then adopts the new
 * list and dispatches the updates. addLoader appends a single Footer row, which the next setItem
 * removes.
 */
package com.galrevan.pro.ui.base.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.data.model.base.IHasId

class BaseItemsAdapter : RecyclerView.Adapter<BaseViewHolder<*>> {
    private var itemList: MutableList<IHasId> = mutableListOf()

    private var clickListener: OnItemClickListener

    constructor(listener: OnItemClickListener) : super() {
        clickListener = listener
    }
    /**
     * Delegates to the primary constructor for the listener, then diffs an empty list against
     * newItems, so every item is reported as an insertion.
     */
    constructor(newItems: List<IHasId>, listener: OnItemClickListener) : this(listener){
        clickListener = listener
        setItem(newItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = ViewHolderFactory.createViewHolder(viewType, layoutInflater, parent)
        // createViewHolder returns null for a view type it has no branch for, such as the 0 that
        // getItemType falls back to, and this turns that into a NullPointerException.
        return holder!!
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Runs on every bind, so a recycled holder always gets the listener again before its new
        // item.
        holder.bindClickListener(clickListener)
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun clear() {
        itemList.clear()
        notifyDataSetChanged()
    }

    fun setItem(itemList: List<IHasId>) {
        // The footer is removed and its removal notified before diffing, so the diff and the
        // adapter both start from the list without the loader row.
        delFooter() //Remove loader
        // The diff reads the old list before it is replaced, and detectMoves is on. The new list
        // must be mutable at runtime because addLoader and clear change it in place.
        val result = DiffUtil.calculateDiff(PreviewDiffUtilCallback(this.itemList, itemList), true)
        // The given list is kept as is, not copied
        this.itemList = itemList as MutableList<IHasId>
        // Dispatched after the swap, so when RecyclerView reacts to these updates the adapter
        // already reports the new items.
        result.dispatchUpdatesTo(this)
    }

    fun addLoader() {
        // Every Footer equals every other, so contains finds an existing loader and the list never
        // holds two. With 3 items, the footer goes to index 3 and insertion at 3 is notified.
        if (!itemList.contains(ViewHolderFactory.Footer())) {
            itemList.add(itemList.size, ViewHolderFactory.Footer())
            notifyItemInserted(itemList.size - 1)
        }
    }

    private fun delFooter() {
        // indexOf matches through Footer.equals, so a fresh Footer() locates the one already in
        // the list.
        val footerIndex = itemList.indexOf(ViewHolderFactory.Footer())
        if (footerIndex >= 0) {
            itemList.removeAt(footerIndex)
            notifyItemRemoved(footerIndex)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return ViewHolderFactory.getItemType(itemList[position])
    }


    /**
     * Items count as the same when their unique ids match. Because areContentsTheSame always
     * returns false, every matched item is reported changed and rebound on each setItem.
     */
    class PreviewDiffUtilCallback constructor(
        private val oldList: List<IHasId>,
        private val newList: List<IHasId>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldId = oldList[oldItemPosition]
            val newId = newList[newItemPosition]
            return oldId.getUniqueId() == newId.getUniqueId()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return false
        }
    }
}
