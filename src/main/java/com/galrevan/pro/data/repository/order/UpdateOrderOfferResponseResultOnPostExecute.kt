/*
 * Invoking this function with no arguments makes one call to the wrapped listener's onPostExecute
 * method.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener

internal class UpdateOrderOfferResponseResultOnPostExecute(private val listener: RequestCallbackListener): () -> Unit{
    override fun invoke() {
        listener.onPostExecute()
    }

}
