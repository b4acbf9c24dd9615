/*
 * Turns a RequestCallbackListener's onError into a Kotlin one-argument function bound to a given
 * listener, so it can be passed wherever a Function1 over Throwable is expected.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RequestNewsListOnError1Reference constructor(listener: RequestCallbackListener?) : FunctionReference(1, listener), Function1<Throwable, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onError"

    /**
     * JVM descriptor of onError: one Throwable parameter, void return.
     */
    override fun getSignature(): String {
        return "onError(Ljava/lang/Throwable;)V"
    }

    /**
     * Throws at the cast if the listener was null.
     */
    override fun invoke(throwable: Throwable) {
        (this.receiver as RequestCallbackListener).onError(throwable)
    }
}
