/*
 * Adapts a RequestCallbackListener into a parameterless function that invokes the listener's
 * onPostExecute each time it is called.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class CarsRequestPostExecute(listener: RequestCallbackListener) : FunctionReference(0, listener), () -> Any? {
    /**
     * Calls through the bound receiver, which is the listener supplied at construction.
     */
    override fun invoke() {
        (receiver as RequestCallbackListener).onPostExecute()
    }

    override val name: String
        get() = "onPostExecute"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    override fun getSignature(): String = "onPostExecute()V"
}
