/*
 * Wraps a RequestCallbackListener as a zero-argument function bound to it, so calling it runs that
 * listener's onPostExecute; name, owner and signature describe this target to Kotlin reflection.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OrderRepositoryImplRejectOrderDisposable3(listener: RequestCallbackListener) :
    FunctionReference(0, listener), () -> Any? {
  /**
   * The cast always succeeds, because the receiver is the listener given to the constructor.
   */
  override fun invoke() {
    (receiver as RequestCallbackListener).onPostExecute()
  }

  override val name: String
    get() = "onPostExecute"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(RequestCallbackListener::class.java)
  }

  override fun getSignature(): String {
    return "onPostExecute()V"
  }
}
