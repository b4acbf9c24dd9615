/*
 * Lets a no-argument Kotlin function serve as an RxJava Action, invoked on each run().
 */
package com.galrevan.pro.data.repository.tenant

import io.reactivex.functions.Action

import kotlin.jvm.functions.Function0

internal class ActionAdapter(private val function: Function0<Unit>): Action {

    override fun run() {
        function.invoke()
    }
}
