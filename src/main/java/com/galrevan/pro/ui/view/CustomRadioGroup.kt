/*
 * A LinearLayout that makes every Checkable among its descendants act as one radio group, however
 * deeply nested. Each added child is scanned recursively. Each Checkable found is recorded in
 * order and given a click listener that checks it, unchecks the others and reports its index to
 * the OnCheckListener.
 */
package com.galrevan.pro.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

class CustomRadioGroup : LinearLayout {


    /**
     * Checkables in discovery order; a view's position here is the index reported to the listener
     * and returned by checkedItem.
     */
    private val checkableList = ArrayList<View>()
    private var onCheckListener: OnCheckListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setOnCheckListener(listener: OnCheckListener?) {
        onCheckListener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        parseChild(child, false)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        checkableList.clear()
    }

    fun checkedItem(): Int {
        checkableList.forEachIndexed { index, view ->
            if ((view as Checkable).isChecked) {
                return index
            }
        }
        // When nothing is checked this also returns 0, the same result as when the first item is
        // checked.
        return 0
    }

    /**
     * Registers the view if needed and simulates a click, which checks it and notifies the
     * listener; for a ViewGroup each Checkable inside is clicked in turn, so the last one ends up
     * checked.
     */
    fun checkItem(child: View) {
        parseChild(child, true)
    }

    private fun parseChildren(child: ViewGroup, checkForce: Boolean) {
        (0 until child.childCount).forEach {
            parseChild(child.getChildAt(it), checkForce)
        }
    }

    private fun parseChild(child: View, checkForce: Boolean) {
        if (child is Checkable) {
            // The contains check keeps a view that is re-added or passed to checkItem from being
            // listed twice.
            if (!checkableList.contains(child)) checkableList.add(child)
            // This replaces any click listener the view had before.
            child.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View) {
                    for (i in 0 until checkableList.size) {
                        val ch = checkableList[i] as Checkable
                        var scoreChanged = false

                        if (ch == view) {
                            ch.isChecked = true
                            scoreChanged = true
                        } else {
                            ch.isChecked = false
                        }

                        if (scoreChanged) {
                            // The listener fires once per click, only for the clicked item, even
                            // if it was already checked.
                            onCheckListener?.onChecked(ch, i)
                        }
                    }
                }

            })
            if (checkForce) {
                child.performClick()
            }
        } else if (child is ViewGroup) {
            parseChildren(child, checkForce)
        }

    }

    interface OnCheckListener {
        fun onChecked(view: Checkable?, index: Int?)
    }

}
