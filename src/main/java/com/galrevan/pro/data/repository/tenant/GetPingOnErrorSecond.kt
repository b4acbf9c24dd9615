/*
 * Acts as an error callback that reports the received Throwable to the listener through onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetPingOnErrorSecond(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }
}
