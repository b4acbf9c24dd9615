/*
 * Models what a screen should show as a closed set of states, each fixed to one ResourceState.
 * Success may carry an action code, while Warning and Error expose their text through
 * errorMessage.
 */
package com.galrevan.pro.data.state

sealed class ScreenState(
    private var resourceState: ResourceState,
    var action: Int? = null,
    val errorMessage: String? = null
) {
    object Loading : ScreenState(ResourceState.LOADING)

    class Success() : ScreenState(ResourceState.SUCCESS) {
        /**
         * Sets the inherited action after the base is built with action null. The no-argument form
         * leaves action null.
         */
        constructor(act: Int?) : this() {
            action = act
        }
    }

    data class Warning(val info: String) : ScreenState(ResourceState.WARNING, null, info)

    data class Error(private val message: String? = null) :
        ScreenState(resourceState = ResourceState.ERROR, errorMessage = message)

    override fun toString(): String {
        return "ScreenState(resourceState=$resourceState, action=$action, errorMessage=$errorMessage)"
    }
}
