/*
 * Exposes a listener's onPostExecute as a () -> Any? function value, and invoking it calls
 * onPostExecute on the listener given to the constructor.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

internal class TenantRepositoryImplActivateReferralSystemRequestOnPostExecute(listener: RequestCallbackListener) : kotlin.jvm.internal.FunctionReference(0, listener), () -> Any? {
    override fun invoke() {
        (receiver as RequestCallbackListener).onPostExecute()
    }

    override val name: String get() = "onPostExecute"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)

    /**
     * This is the descriptor for a method with no arguments and a void return.
     */
    override fun getSignature(): String = "onPostExecute()V"
}
