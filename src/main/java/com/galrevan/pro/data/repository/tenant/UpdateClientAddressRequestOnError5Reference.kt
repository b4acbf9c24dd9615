/*
 * Packages onError of a single RequestCallbackListener as a one-argument Kotlin function, carrying
 * the owner, method name and JVM signature used by Kotlin reflection.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 goes to FunctionReference together with the listener as bound receiver.
 */
internal class UpdateClientAddressRequestOnError5Reference constructor(listener: RequestCallbackListener?) : FunctionReference(1, listener), Function1<Throwable, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onError"

    override fun getSignature(): String {
        return "onError(Ljava/lang/Throwable;)V"
    }

    /**
     * Fails at the cast for a null listener.
     */
    override fun invoke(throwable: Throwable) {
        (this.receiver as RequestCallbackListener).onError(throwable)
    }
}
