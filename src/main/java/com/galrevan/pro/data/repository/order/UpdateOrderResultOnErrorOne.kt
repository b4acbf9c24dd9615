/*
 * Exposes listener.onError as a (Throwable) -> Unit value; the error object is passed through as
 * is.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener

internal class UpdateOrderResultOnErrorOne(private val listener: RequestCallbackListener): (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        listener.onError(p1)
    }
}
