/*
 * Adapts a RequestCallbackListener to a (Throwable) -> Unit function that hands each throwable
 * unchanged to onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class TenantRepositoryImplGetSettingsDisposable5(
    private val listener: RequestCallbackListener
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        listener.onError(throwable)
    }
}
