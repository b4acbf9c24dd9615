/*
 * Forwards every Throwable it is invoked with to the listener's onError, adding no handling of its
 * own.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetClientOwnAddressesOnErrorSecond(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }
}
