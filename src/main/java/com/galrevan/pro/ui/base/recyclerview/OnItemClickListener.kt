/*
 * Callback that receives the clicked row's item. It is handed to each holder before binding.
 */
package com.galrevan.pro.ui.base.recyclerview

import com.galrevan.pro.data.model.base.IHasId

interface OnItemClickListener {
    fun onItemClick(item: IHasId)
}
