/*
 * Turns the listener into an error-handling function: the given Throwable is forwarded unchanged
 * to onError.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener

internal class UpdateProfileRequestOnError (private val listener: RequestCallbackListener): (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        listener.onError(p1)
    }

}
