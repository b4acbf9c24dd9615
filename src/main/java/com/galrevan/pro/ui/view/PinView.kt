package com.galrevan.pro.ui.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged

/**
 * Entry for the SMS code: a row of one-digit boxes, as many as android:maxLength in the layout
 * (6 when absent). A typed digit moves on to the next box; filling the last box reports
 * onDataEntered, completed when every box holds a digit.
 */
class PinView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnKeyListener {

    interface PinViewEventListener {
        fun onDataEntered(pinView: PinView, completed: Boolean)
    }

    val pinLength: Int = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH) ?: DEFAULT_LENGTH

    /**
     * Whether the last box gives up the focus once the code is complete.
     */
    var shouldClearFocus = true

    private var listener: PinViewEventListener? = null

    private val boxes: List<EditText> = List(pinLength) { index ->
        EditText(context).apply {
            gravity = Gravity.CENTER
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(1))
            setOnKeyListener(this@PinView)
            doAfterTextChanged { onBoxChanged(index) }
            this@PinView.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * The digits entered so far; setting it fills the boxes in order, as typing would.
     */
    var value: String
        get() = boxes.joinToString("") { it.text }
        set(code) {
            boxes.forEachIndexed { i, box -> box.setText(code.getOrNull(i)?.toString() ?: "") }
        }

    fun setPinViewEventListener(listener: PinViewEventListener?) {
        this.listener = listener
    }

    private fun onBoxChanged(index: Int) {
        if (boxes[index].text.isEmpty()) return
        if (index < pinLength - 1) {
            boxes[index + 1].requestFocus()
            return
        }
        val completed = value.length == pinLength
        if (completed && shouldClearFocus) boxes[index].clearFocus()
        listener?.onDataEntered(this, completed)
    }

    /**
     * Delete in an empty box clears the box before it and moves there. Called with any other view
     * (as the screen does to wipe the code), it removes the last digit entered.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL) return false
        val index = boxes.indexOfFirst { it === v }
        val target = if (index >= 0) {
            if (event?.action != KeyEvent.ACTION_DOWN || boxes[index].text.isNotEmpty()) return false
            index - 1
        } else boxes.indexOfLast { it.text.isNotEmpty() }
        if (target < 0) return false
        boxes[target].text.clear()
        boxes[target].requestFocus()
        return true
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        const val DEFAULT_LENGTH = 6
    }
}
