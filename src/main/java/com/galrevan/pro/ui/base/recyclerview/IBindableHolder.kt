/*
 * Binds one list item to a holder. bind always takes IHasId, whatever T is.
 */
package com.galrevan.pro.ui.base.recyclerview

import com.galrevan.pro.data.model.base.IHasId

interface IBindableHolder<T> {
    fun bind(data: IHasId)
}
