/*
 * Tells DiffUtil how two snapshots of the mixed catalog list differ, so the RecyclerView redraws
 * only changed rows. Rows are matched by getUniqueId. Product rows are then compared on five
 * fields and CategoryTitle rows on their text, and any other pairing counts as changed.
 */
package com.galrevan.pro.ui.shop.catalog.list

import androidx.recyclerview.widget.DiffUtil

import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.Product

import timber.log.Timber

class DiffUtilCallbackCatalog(
    private val oldList: List<IHasId>,
    private val newList: List<IHasId>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getUniqueId() == newList[newItemPosition].getUniqueId()
    }

    /**
     * Returns false when the two rows are of different kinds, or of a kind other than Product or
     * CategoryTitle, so such rows are always rebound. A change to a Product field not compared
     * below does not trigger a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is Product && newItem is Product) {
            Timber.d("oldItem: $oldItem, newItem: $newItem")
            val sameName = oldItem.name == newItem.name
            val sameDescription = oldItem.description == newItem.description
            val sameBadge = oldItem.badge == newItem.badge
            val sameTypeCost = oldItem.typeCost == newItem.typeCost
            val sameCount = oldItem.count == newItem.count

            Timber.d("onUpdatedProduct diff. catalog name: $sameName, description: $sameDescription, badge: $sameBadge, " +
                    "typeCost: $sameTypeCost, count=$sameCount")
            return sameName && sameDescription && sameBadge && sameTypeCost && sameCount
        } else if (oldItem is CategoryTitle && newItem is CategoryTitle) {
            Timber.d("onUpdatedProduct diff. title text: $oldItem.text")
            return oldItem.text == newItem.text
        }
        return false
    }

}
