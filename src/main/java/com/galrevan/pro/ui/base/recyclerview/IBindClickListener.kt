/*
 * Lets a holder receive the adapter's click listener. The adapter calls it on every bind.
 */
package com.galrevan.pro.ui.base.recyclerview

interface IBindClickListener<T> {
    fun bindClickListener(listener: T)
}
