/*
 * Adapts a RequestCallbackListener into a function from an RxJava Disposable that passes the
 * Disposable on to the listener's onPreExecute.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class ClientBalancePreExecute(listener: RequestCallbackListener) : FunctionReference(1, listener), (Disposable) -> Any? {
    /**
     * The cast uses the receiver bound at construction, so it always targets the listener given to
     * this instance.
     */
    override fun invoke(p1: Disposable) {
        (receiver as RequestCallbackListener).onPreExecute(p1)
    }

    override val name: String
        get() = "onPreExecute"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    override fun getSignature(): String = "onPreExecute(Lio/reactivex/disposables/Disposable;)V"
}
