/*
 * Turns onPreExecute of one RequestCallbackListener into a Function1 over Disposable, so a
 * Disposable passed in reaches that listener; metadata describes owner, name and signature.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener

import io.reactivex.disposables.Disposable

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class UpdateClientAddressRequestOnPreExecuteReference constructor(listener: RequestCallbackListener?) : FunctionReference(1, listener), Function1<Disposable, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
    }

    override val name: String
        get() = "onPreExecute"

    override fun getSignature(): String {
        // Descriptor: one Disposable parameter, void return.
        return "onPreExecute(Lio/reactivex/disposables/Disposable;)V"
    }

    /**
     * Casts the bound receiver back; a null listener throws.
     */
    override fun invoke(disposable: Disposable) {
        (this.receiver as RequestCallbackListener).onPreExecute(disposable)
    }
}
