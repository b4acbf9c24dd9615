/*
 * Presents a listener's onPostExecute as a zero-argument Kotlin function bound to that listener,
 * with reflection metadata for its owner, name and signature.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 0 agrees with Function0 and with onPostExecute taking no arguments.
 */
internal class UpdateClientAddressRequestOnPostExecuteReference constructor(listener: RequestCallbackListener?) : FunctionReference(0, listener), Function0<Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onPostExecute"

    override fun getSignature(): String {
        return "onPostExecute()V"
    }

    /**
     * Throws at the cast when no listener was given.
     */
    override fun invoke() {
        (this.receiver as RequestCallbackListener).onPostExecute()
    }
}
