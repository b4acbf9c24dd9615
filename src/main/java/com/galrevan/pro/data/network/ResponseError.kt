/*
 * A Throwable carrying an info text and an integer error code; its message and cause stay null.
 */
package com.galrevan.pro.data.network

class ResponseError(
    var info: String,
    var errorCode: Int
) : Throwable() {
    override fun toString(): String {
        return "ResponseError(info='$info', errorCode=$errorCode)"
    }
}
