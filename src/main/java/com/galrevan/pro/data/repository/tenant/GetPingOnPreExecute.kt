/*
 * Forwards the RxJava Disposable received by invoke to the listener's onPreExecute, keeping the
 * same instance and doing nothing else.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable

internal class GetPingOnPreExecute(private val listener: RequestCallbackListener) :
    (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        listener.onPreExecute(disposable)
    }
}
