/*
 * Holds one Long time value, which is 0 until it is set from within this class.
 */
package com.galrevan.pro.data.network.response.tenant

class Time {
    var time: Long = 0
        private set

    override fun toString(): String {
        return "Time(time=$time)"
    }
}
