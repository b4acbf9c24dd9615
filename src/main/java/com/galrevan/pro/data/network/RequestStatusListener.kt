/*
 * Two callbacks: onRepeat must be implemented, while toSettings does nothing by default.
 */
package com.galrevan.pro.data.network

interface RequestStatusListener {
    fun onRepeat()
    fun toSettings(){}
}
