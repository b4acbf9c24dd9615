/*
 * Is a function value of the same shape for DeleteClientOwnAddress errors, and it also forwards
 * each throwable to the bound listener's onError.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class TenantRepositoryImplDeleteClientOwnAddressOnErrorSecond(listener: RequestCallbackListener) : kotlin.jvm.internal.FunctionReference(1, listener), (Throwable) -> Any? {
    /**
     * Casting back from receiver always succeeds, since only a RequestCallbackListener can be
     * given to the constructor.
     */
    override fun invoke(throwable: Throwable) {
        (receiver as RequestCallbackListener).onError(throwable)
    }

    override val name: String get() = "onError"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)

    override fun getSignature(): String = "onError(Ljava/lang/Throwable;)V"
}
