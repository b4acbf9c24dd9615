/*
 * Adapts a RequestCallbackListener to a (Disposable) -> Unit function: each call hands the given
 * Disposable straight to onPreExecute.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable

internal class TenantRepositoryImplGetReferralSystemListDisposable2(
    private val listener: RequestCallbackListener
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        listener.onPreExecute(disposable)
    }
}
