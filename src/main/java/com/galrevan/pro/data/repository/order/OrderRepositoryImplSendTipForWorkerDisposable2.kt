/*
 * Wraps a RequestCallbackListener as a one-argument function bound to it, so each RxJava
 * Disposable passed in reaches that listener's onPreExecute; name, owner and signature describe
 * this target to Kotlin reflection.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplSendTipForWorkerDisposable2(listener: RequestCallbackListener) :
    FunctionReference(1, listener), (Disposable) -> Any? {
  override fun invoke(p1: Disposable) {
    (receiver as RequestCallbackListener).onPreExecute(p1)
  }

  override val name: String
    get() = "onPreExecute"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
  }

  override fun getSignature(): String {
    // JVM descriptor for one io.reactivex Disposable parameter and a void return, matching
    // onPreExecute.
    return "onPreExecute(Lio/reactivex/disposables/Disposable;)V"
  }
}
