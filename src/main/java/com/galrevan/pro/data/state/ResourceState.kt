/*
 * Lists the outcome states that Resource and ScreenState label their results with.
 */
package com.galrevan.pro.data.state

enum class ResourceState {
    LOADING,
    SUCCESS,
    WARNING,
    ERROR
}
