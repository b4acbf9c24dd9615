/*
 * Adapts onError of a given RequestCallbackListener into a Kotlin Function1 taking a Throwable,
 * with reflection metadata naming its owner class, method and signature.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1; the listener is kept as the bound receiver that invoke casts back.
 */
internal class RequestNewsOnErrorReference constructor(listener: RequestCallbackListener?) : FunctionReference(1, listener), Function1<Throwable, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onError"

    override fun getSignature(): String {
        return "onError(Ljava/lang/Throwable;)V"
    }

    override fun invoke(throwable: Throwable) {
        (this.receiver as RequestCallbackListener).onError(throwable)
    }
}
