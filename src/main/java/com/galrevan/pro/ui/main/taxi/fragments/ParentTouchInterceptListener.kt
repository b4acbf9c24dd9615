package com.galrevan.pro.ui.main.taxi.fragments

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the grandparent view from intercepting touches while the gesture is in progress.
 */
object ParentTouchInterceptListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // The view must have a grandparent; v.parent.parent is used without a null check.
            MotionEvent.ACTION_DOWN -> v.parent.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> v.parent.parent.requestDisallowInterceptTouchEvent(false)
        }
        // The view still handles the event itself; returning true marks it consumed here.
        v.onTouchEvent(event)
        return true
    }
}
