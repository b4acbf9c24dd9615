/*
 * Hands every Throwable received through invoke to the listener's onError, without filtering or
 * changing it.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetClientProfileOnErrorSecond(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }
}
