/*
 * Wraps a RequestCallbackListener as a (Disposable) -> Any? function whose reported name,
 * signature and owner describe the listener's onPreExecute, so it can receive the subscription's
 * Disposable.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplGetOfferOrderResponsesDisposable2(
    listener: RequestCallbackListener
) : FunctionReference(1, listener), (Disposable) -> Any? {
    override val name: String get() = "onPreExecute"

    override fun getSignature() = "onPreExecute(Lio/reactivex/disposables/Disposable;)V"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    /**
     * Passes the Disposable unchanged to onPreExecute on the listener bound as receiver.
     */
    override fun invoke(p1: Disposable) = (receiver as RequestCallbackListener).onPreExecute(p1)
}
