/*
 * A FrameLayout that reports each touch-down and touch-up to a MotionCallback, then passes the
 * event on unchanged to its children.
 */
package com.galrevan.pro.ui.other.maps.google

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableWrapper : FrameLayout {

    var action = 0
    private lateinit var motionCallback: MotionCallback

    constructor(context: Context) : super(context)

    /**
     * Only this constructor sets motionCallback; a wrapper built with the one-argument form throws
     * on its first touch because the lateinit field is unset.
     */
    constructor(context: Context, motionCallback: MotionCallback) : this(context) {
        this.motionCallback = motionCallback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> motionCallback.onAction(MotionEvent.ACTION_DOWN)
            MotionEvent.ACTION_UP -> motionCallback.onAction(MotionEvent.ACTION_UP)
        }
        return super.dispatchTouchEvent(ev)
    }

    interface MotionCallback {
        fun onAction(action: Int)
    }
}
