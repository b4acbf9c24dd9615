/*
 * Makes a RequestCallbackListener's onError callable as a Function1 over Throwable bound to one
 * listener, forwarding each error to it.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class UpdateClientAddressRequestOnError1Reference constructor(listener: RequestCallbackListener?) : FunctionReference(1, listener), Function1<Throwable, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onError"

    /**
     * Descriptor: a java.lang.Throwable parameter and void return, matching onError.
     */
    override fun getSignature(): String {
        return "onError(Ljava/lang/Throwable;)V"
    }

    /**
     * A null listener makes this cast throw instead of forwarding.
     */
    override fun invoke(throwable: Throwable) {
        (this.receiver as RequestCallbackListener).onError(throwable)
    }
}
