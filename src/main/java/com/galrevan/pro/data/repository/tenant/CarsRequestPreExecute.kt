/*
 * Represents a RequestCallbackListener's onPreExecute as a function of one RxJava Disposable, so
 * the listener gets the Disposable as soon as this is called.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class CarsRequestPreExecute(listener: RequestCallbackListener) : FunctionReference(1, listener), (Disposable) -> Any? {
    /**
     * receiver is the constructor's listener, so the cast is valid and the Disposable passes
     * through untouched.
     */
    override fun invoke(p1: Disposable) {
        (receiver as RequestCallbackListener).onPreExecute(p1)
    }

    override val name: String
        get() = "onPreExecute"

    override fun getOwner(): KDeclarationContainer = RequestCallbackListener::class

    override fun getSignature(): String = "onPreExecute(Lio/reactivex/disposables/Disposable;)V"
}
