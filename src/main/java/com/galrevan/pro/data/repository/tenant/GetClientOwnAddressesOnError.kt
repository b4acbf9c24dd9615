/*
 * Wraps the listener as a function object; each invocation passes the Throwable straight to
 * onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetClientOwnAddressesOnError(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }

}
