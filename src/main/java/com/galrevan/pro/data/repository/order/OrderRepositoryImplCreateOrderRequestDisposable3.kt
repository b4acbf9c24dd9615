/*
 * Wraps a RequestCallbackListener as a zero-argument function, arity 0, whose reported name,
 * signature and owner describe the listener's onPostExecute.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplCreateOrderRequestDisposable3(
    listener: RequestCallbackListener
) : FunctionReference(0, listener), () -> Any? {
    override val name: String get() = "onPostExecute"

    override fun getSignature() = "onPostExecute()V"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    /**
     * Casts the bound receiver to the listener and calls onPostExecute, which takes no argument.
     */
    override fun invoke() = (receiver as RequestCallbackListener).onPostExecute()
}
