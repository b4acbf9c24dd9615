/*
 * Adapts a Kotlin no-argument function to RxJava's Action, calling the function once on each run.
 */
package com.galrevan.pro.data.repository.order

import io.reactivex.functions.Action

internal class OrderRepositoryImplSamIoReactivexFunctionsAction0(private val function: () -> Unit) : Action {
  override fun run() {
    function()
  }
}
