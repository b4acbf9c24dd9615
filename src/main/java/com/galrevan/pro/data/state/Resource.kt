/*
 * Pairs a ResourceState with optional data and a message. Success sets no message, error keeps
 * both, and loading carries neither.
 */
package com.galrevan.pro.data.state

class Resource<out T>(val status: ResourceState, val data: T?, val message: String?) {

    fun <T> success(data: T): Resource<T> {
        return Resource(ResourceState.SUCCESS, data, null)
    }

    fun <T> error(message: String, data: T?): Resource<T> {
        return Resource(ResourceState.ERROR, data, message)
    }

    fun <T> loading(): Resource<T> {
        return Resource(ResourceState.LOADING, null, null)
    }
}
