/*
 * Declares the bind contract that each adapter row holder implements for its item type.
 */
package com.galrevan.pro.ui.main.provider.list.single

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class VHolder<T> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, position: Int)
}
