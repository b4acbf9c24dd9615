/*
 * Invoking this function object with a Throwable passes it, unchanged, to the listener's onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetReferralSystemListOnError(private val listener: RequestCallbackListener) :
    (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        listener.onError(error)
    }

}
