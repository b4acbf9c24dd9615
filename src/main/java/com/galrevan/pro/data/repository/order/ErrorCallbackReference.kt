/*
 * Wraps a RequestCallbackListener as a (Throwable) -> Unit function, usable wherever an error
 * lambda is expected.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener

// Forwards errors to the listener's onError.
internal class ErrorCallbackReference(
    private val listener: RequestCallbackListener
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }
}
