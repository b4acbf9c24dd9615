/*
 * Calls the listener's onPostExecute each time this no-argument function object is invoked.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetClientOwnAddressesOnPostExecute(private val listener: RequestCallbackListener) :
    () -> Unit {
    override fun invoke() {
        listener.onPostExecute()
    }
}
