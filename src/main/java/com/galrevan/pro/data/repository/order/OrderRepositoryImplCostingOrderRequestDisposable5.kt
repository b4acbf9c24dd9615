/*
 * Exposes a RequestCallbackListener's onError as a one-argument (Throwable) -> Any? function, with
 * reflection data naming that method and its owning type.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplCostingOrderRequestDisposable5(
    listener: RequestCallbackListener
) : FunctionReference(1, listener), (Throwable) -> Any? {
    override val name: String get() = "onError"

    override fun getSignature() = "onError(Ljava/lang/Throwable;)V"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    /**
     * Forwards the given Throwable to onError on the listener held as the bound receiver.
     */
    override fun invoke(p1: Throwable) = (receiver as RequestCallbackListener).onError(p1)
}
