/*
 * Lets a RequestCallbackListener act as a one-argument error callback by passing each received
 * Throwable on to its onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

/**
 * The arity 1 given to FunctionReference matches the single Throwable that invoke accepts.
 */
internal class CallbackToWorkerErrorSecond(listener: RequestCallbackListener) : FunctionReference(1, listener), (Throwable) -> Any? {
    override fun invoke(p1: Throwable) {
        (receiver as RequestCallbackListener).onError(p1)
    }

    override val name: String
        get() = "onError"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    override fun getSignature(): String = "onError(Ljava/lang/Throwable;)V"
}
