/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer; accept hands each value, null
 * included, straight to that function.
 */
package com.galrevan.pro.data.repository.tenant

import io.reactivex.functions.Consumer

import kotlin.jvm.functions.Function1

internal class ConsumerAdapter : Consumer<Any?> {
    private val function: Function1<Any?, Unit>

    constructor(function: Function1<Any?, Unit>) {
        this.function = function
    }

    @Throws(Exception::class)
    override fun accept(t: Any?) {
        return function.invoke(t)
    }
}
