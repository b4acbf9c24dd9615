/*
 * Wraps a RequestCallbackListener as a no-argument function whose every call simply invokes the
 * listener's onPostExecute.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class TenantRepositoryImplGetTenantCityDisposable3(
    private val listener: RequestCallbackListener
) : () -> Unit {
    override fun invoke() {
        listener.onPostExecute()
    }
}
