/*
 * Holds an outcome as either Success carrying non-null data or Error carrying an exception, with
 * readable toString output.
 */
package com.galrevan.pro.data

sealed class Result<out T> {

    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }

}
