/*
 * Acts as a (Throwable) -> Unit function that hands each error, unchanged, to the listener's
 * onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetClientHistoryAddressOnError(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onError(error)
    }

}
