/*
 * Takes the RxJava Disposable passed in and forwards that same object to the listener's
 * onPreExecute callback.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable

internal class UpdateOrderOfferResponseResultOnPreExecute(private val listener: RequestCallbackListener): (Disposable) -> Unit{
    override fun invoke(p1: Disposable) {
        listener.onPreExecute(p1)
    }

}
