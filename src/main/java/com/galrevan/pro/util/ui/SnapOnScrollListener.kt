package com.galrevan.pro.util.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the adapter position of the item snapHelper would snap to whenever it changes: during
 * the scroll (behavior NOTIFY_ON_SCROLL) or once the scroll comes to rest
 * (NOTIFY_ON_SCROLL_STATE_IDLE). With notifyOnInit false, the first position found is only
 * recorded.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Int,
    private val notifyOnInit: Boolean,
    private val listener: OnChangeListener
) : RecyclerView.OnScrollListener() {

    interface OnChangeListener {
        fun onSnapped(position: Int)
    }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == NOTIFY_ON_SCROLL) checkSnapPosition(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkSnapPosition(recyclerView)
        }
    }

    private fun checkSnapPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            if (notifyOnInit || snapPosition != RecyclerView.NO_POSITION) listener.onSnapped(position)
            snapPosition = position
        }
    }

    private companion object {
        const val NOTIFY_ON_SCROLL = 0
        const val NOTIFY_ON_SCROLL_STATE_IDLE = 1
    }
}
