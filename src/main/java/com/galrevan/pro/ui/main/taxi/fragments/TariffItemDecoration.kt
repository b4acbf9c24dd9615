/*
 * Gives each tariff group item horizontal spacing chosen by its adapter position.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R

class TariffItemDecoration(val fragment: MainFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets a medium left inset and a small right inset. The position equal to
        // tariffGroupList.size - 1 gets space_small_m on the right, and the rest get
        // space_small_s. With a single group, the 0 branch wins because when takes the first
        // match.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.left = fragment.resources.getDimensionPixelSize(R.dimen.space_medium_ml)
                outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_small_s)
            }

            fragment.tariffGroupList.size - 1 -> outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_small_m)
            else -> outRect.right = fragment.resources.getDimensionPixelSize(R.dimen.space_small_s)
        }
    }
}
