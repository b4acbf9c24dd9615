/*
 * Wraps a RequestCallbackListener as a one-argument function bound to it, so each Throwable passed
 * in reaches that listener's onError; name, owner and signature describe this target to Kotlin
 * reflection.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplSendResponseOfOrderRequestDisposable5(listener: RequestCallbackListener) :
    FunctionReference(1, listener), (Throwable) -> Any? {
  override fun invoke(p1: Throwable) {
    (receiver as RequestCallbackListener).onError(p1)
  }

  override val name: String
    get() = "onError"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
  }

  override fun getSignature(): String {
    // JVM descriptor for one Throwable parameter and a void return, matching onError.
    return "onError(Ljava/lang/Throwable;)V"
  }
}
