/*
 * Adapts a RequestCallbackListener to an RxJava Consumer of Throwable, so each error it accepts
 * goes unchanged to the listener's onError.
 */
package com.galrevan.pro.data.repository.order

import com.galrevan.pro.data.network.RequestCallbackListener
import io.reactivex.functions.Consumer

internal class OrderRepositoryImplRequestOrderInfoDisposable3<T>(private val listener: RequestCallbackListener) :
    Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    listener.onError(throwable)
  }
}
