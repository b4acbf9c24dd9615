/*
 * Draws a horizontal divider under rows of a RecyclerView and can reserve extra space below each
 * row for it. Constructor flags fix which options apply. getItemOffsets decides the gap for each
 * adapter position. onDraw paints the divider drawable across the attached child views, using the
 * same divider_medium dimension so the drawn height matches the reserved gap.
 */
package com.galrevan.pro.ui.view.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R

class DividerItemDecorator(context: Context,
                           private val includeEndPosition: Boolean,
                           private val withSidePadding: Boolean,
                           startPadding: Int?,
                           endPadding: Int?,
                           private val withCustomOffset: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * Throws at construction if the divider drawable resource cannot be loaded.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!
    val context: Context = context

    /**
     * Horizontal insets in pixels, used only when withSidePadding is set; a null constructor
     * argument keeps 60.
     */
    private var startPadding = 60
    private var endPadding = 60

    init {
        if (startPadding != null) {
            this.startPadding = startPadding
        }

        if (endPadding != null) {
            this.endPadding = endPadding
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Insets sit inside the parent's own padding, e.g. paddingLeft 16 with startPadding 60
        // starts the line at x 76.
        val left = parent.paddingLeft + if (withSidePadding) startPadding else 0
        val right = parent.width - parent.paddingRight - if (withSidePadding) endPadding else 0

        // Inclusive upper loop bound over attached children, not adapter positions: with 5
        // children it is 4 when includeEndPosition is set and 3 otherwise, so the last attached
        // child then gets no divider.
        val childCount = parent.childCount - if (includeEndPosition) 1 else 2
        for (i in 0..childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // Adding divider_medium makes the drawn strip as tall as the gap reserved in
            // getItemOffsets.
            val bottom = divider.intrinsicHeight + top + (if (withCustomOffset) context.resources.getDimensionPixelSize(R.dimen.divider_medium) else 0)
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (withCustomOffset) {
            // With 4 items and includeEndPosition false, positions 0 to 2 get the gap and the last
            // row gets none.
            if (parent.getChildAdapterPosition(view) < state.itemCount - if (includeEndPosition) 0 else 1) {
                outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.divider_medium)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    private fun prepareSizes(dividerType: Int) {
        when (dividerType) {
            DIVIDER_SMALL -> {
                startPadding = context.resources.getDimensionPixelSize(R.dimen.divider_small)
                endPadding = context.resources.getDimensionPixelSize(R.dimen.divider_small)
            }
            DIVIDER_MEDIUM -> {
                startPadding = context.resources.getDimensionPixelSize(R.dimen.divider_medium)
                endPadding = context.resources.getDimensionPixelSize(R.dimen.divider_medium)
            }
            DIVIDER_BIG -> {
                startPadding = context.resources.getDimensionPixelSize(R.dimen.divider_big)
                endPadding = context.resources.getDimensionPixelSize(R.dimen.divider_big)
            }
        }
    }

    companion object {
        const val DIVIDER_SMALL = 1
        const val DIVIDER_MEDIUM = 2
        const val DIVIDER_BIG = 3
    }
}
