/*
 * Wraps a RequestCallbackListener as a (Throwable) -> Any? function whose reported name, signature
 * and owner describe the listener's onError.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplGetOrderPriceDisposable1(
    listener: RequestCallbackListener
) : FunctionReference(1, listener), (Throwable) -> Any? {
    override val name: String get() = "onError"

    override fun getSignature() = "onError(Ljava/lang/Throwable;)V"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    /**
     * Casts the bound receiver back to the listener and forwards the Throwable to its onError.
     */
    override fun invoke(p1: Throwable) = (receiver as RequestCallbackListener).onError(p1)
}
