/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer, passing each accepted value straight
 * to the function.
 */
package com.galrevan.pro.data.repository.order

import io.reactivex.functions.Consumer

internal class OrderRepositoryImplSamIoReactivexFunctionsConsumer0(private val function: (Any) -> Unit) : Consumer<Any> {
  override fun accept(p0: Any) {
    function(p0)
  }
}
