/*
 * Declares call and cancel callbacks plus three flags that gate cancel, map display and calls.
 */
package com.galrevan.pro.ui.tracking

interface TrackingInterface{
    fun onCallSelected()
    fun onCancelSelected()

    fun isAllowCancel(): Boolean
    fun isShowMap(): Boolean
    fun isAllowCalls(): Boolean
}
