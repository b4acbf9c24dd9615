package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId

/**
 * A section title among the products of a catalog list; equal titles are found by their text.
 */
data class CategoryTitle(val text: String) : IHasId {
    override fun getUniqueId(): String = text
}
