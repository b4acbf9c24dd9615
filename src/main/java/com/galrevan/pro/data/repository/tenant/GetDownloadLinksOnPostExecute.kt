/*
 * Each invocation of this no-argument function triggers the wrapped listener's onPostExecute.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class GetDownloadLinksOnPostExecute(private val listener: RequestCallbackListener) :
    () -> Unit {
    override fun invoke() {
        listener.onPostExecute()
    }
}
