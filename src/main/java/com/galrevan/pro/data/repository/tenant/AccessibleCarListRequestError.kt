/*
 * Wraps a RequestCallbackListener as a one-argument function that forwards any Throwable it
 * receives to the listener's onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class AccessibleCarListRequestError(listener: RequestCallbackListener) : FunctionReference(1, listener), (Throwable) -> Any? {
    override fun invoke(p1: Throwable) {
        (receiver as RequestCallbackListener).onError(p1)
    }

    override val name: String
        get() = "onError"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    /**
     * JVM descriptor of onError: a single Throwable parameter and a void return.
     */
    override fun getSignature(): String = "onError(Ljava/lang/Throwable;)V"
}
