/*
 * Exposes a listener's onPreExecute as a (Disposable) -> Any? function value, and each call hands
 * the Disposable straight to that listener.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable

internal class TenantRepositoryImplActivateReferralCodeRequestOnPreExecute(listener: RequestCallbackListener) : kotlin.jvm.internal.FunctionReference(1, listener), (Disposable) -> Any? {
    override fun invoke(disposable: Disposable) {
        (receiver as RequestCallbackListener).onPreExecute(disposable)
    }

    override val name: String get() = "onPreExecute"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)

    /**
     * This JVM descriptor means one Disposable argument and a void return, and FunctionReference
     * equality compares it along with the name, owner and bound receiver.
     */
    override fun getSignature(): String = "onPreExecute(Lio/reactivex/disposables/Disposable;)V"
}
