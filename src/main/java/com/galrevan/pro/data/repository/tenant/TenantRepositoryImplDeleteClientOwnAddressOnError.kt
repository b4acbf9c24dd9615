/*
 * Turns a listener's onError into a (Throwable) -> Any? bound to that listener, and each call
 * forwards its throwable unchanged.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

/**
 * The arity of 1 is for the single Throwable parameter, and the listener is stored as the bound
 * receiver.
 */
internal class TenantRepositoryImplDeleteClientOwnAddressOnError(listener: RequestCallbackListener) : kotlin.jvm.internal.FunctionReference(1, listener), (Throwable) -> Any? {
    override fun invoke(throwable: Throwable) {
        (receiver as RequestCallbackListener).onError(throwable)
    }

    override val name: String get() = "onError"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)

    override fun getSignature(): String = "onError(Ljava/lang/Throwable;)V"
}
