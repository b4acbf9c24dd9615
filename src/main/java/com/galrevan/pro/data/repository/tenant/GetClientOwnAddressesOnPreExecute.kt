/*
 * Passes the RxJava Disposable it is invoked with straight to the listener's onPreExecute, so the
 * listener receives the handle unchanged.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable

internal class GetClientOwnAddressesOnPreExecute(private val listener: RequestCallbackListener) :
    (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        listener.onPreExecute(disposable)
    }

}
