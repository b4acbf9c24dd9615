/*
 * Base class for every row holder: it wraps one item view and adds the bind and click-listener
 * hooks that the adapter calls.
 */
package com.galrevan.pro.ui.base.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView),
    IBindClickListener<OnItemClickListener>,
    IBindableHolder<T>
