/*
 * Sets the horizontal gaps around tariff items. The first item gets a left and a right gap, the
 * last gets a wider right gap, and every other item gets a standard right gap.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R

/**
 * Calculates the sizes of invisible offsets between the items on [MainFragment].
 */
class TariffItemDecoration internal constructor(private val fragment: MainFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 is checked first, so a list with a single item never gets the wider end gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = fragment.resources.getDimensionPixelSize(R.dimen.space_small_m)
            outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_small_s)
        } else {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val adapter = fragment.tariffAdapter
            // With three tariffs lastPosition is 2, so position 1 gets space_small_m and position
            // 2 gets space_medium_m. A null adapter gives -1, which no item matches.
            val lastPosition = (adapter?.tariffList ?: emptyList<Any?>()).size - 1
            if (childAdapterPosition == lastPosition) {
                outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_medium_m)
            } else {
                outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_small_m)
            }
        }
    }
}
