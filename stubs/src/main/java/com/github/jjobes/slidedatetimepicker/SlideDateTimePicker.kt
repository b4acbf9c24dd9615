// Stand-in for SlideDateTimePicker (a fork; not served by any registry): picks a date and then a time with Android's DatePickerDialog and TimePickerDialog.
package com.github.jjobes.slidedatetimepicker

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class SlideDateTimeListener {
    abstract fun onDateTimeSet(date: Date)

    abstract fun onDateTimeCancel()
}

object DisplayUtils {
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context?): Float =
            dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density
}

/**
 * Each show() offers the date from the earliest allowed time (now plus the forward minutes) to
 * the max date, then the time; the chosen moment, kept within those bounds, goes to
 * onDateTimeSet. Unless notShowNow, the date dialog also has a "Now" button for the earliest time.
 * Cancelling either dialog calls onDateTimeCancel.
 */
class SlideDateTimePicker private constructor(private val context: Context, private val builder: Builder) {

    fun show() {
        val listener = builder.listener!!
        val earliest = Calendar.getInstance().apply { add(Calendar.MINUTE, builder.forwardMinutes) }.time
        val chosen = Calendar.getInstance().apply { time = builder.initialDate ?: earliest }
        val dateDialog = DatePickerDialog(context, { _, year, month, day ->
            chosen.set(year, month, day)
            TimePickerDialog(context, { _, hour, minute ->
                chosen.set(Calendar.HOUR_OF_DAY, hour)
                chosen.set(Calendar.MINUTE, minute)
                chosen.set(Calendar.SECOND, 0)
                listener.onDateTimeSet(within(chosen.time, earliest))
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), builder.is24HourTime).apply {
                setOnCancelListener { listener.onDateTimeCancel() }
                showTinted()
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH))
        dateDialog.datePicker.minDate = earliest.time
        builder.maxDate?.let { dateDialog.datePicker.maxDate = it.time }
        dateDialog.setOnCancelListener { listener.onDateTimeCancel() }
        if (!builder.notShowNow) {
            val now = if (Locale.getDefault().language == "ru") "Сейчас" else "Now"
            dateDialog.setButton(AlertDialog.BUTTON_NEUTRAL, now) { _, _ -> listener.onDateTimeSet(earliest) }
        }
        dateDialog.showTinted()
    }

    private fun within(date: Date, earliest: Date): Date {
        val max = builder.maxDate
        return when {
            date.before(earliest) -> earliest
            max != null && date.after(max) -> max
            else -> date
        }
    }

    /** Shows the dialog with its buttons in the indicator colour, if one was set. */
    private fun AlertDialog.showTinted() {
        show()
        builder.indicatorColor?.let { color ->
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
                    .forEach { getButton(it)?.setTextColor(color) }
        }
    }

    /** [fragmentManager] is taken for the library's signature; the platform dialogs need only the Context given to build(). */
    class Builder(val fragmentManager: FragmentManager) {
        internal var listener: SlideDateTimeListener? = null
        internal var initialDate: Date? = null
        internal var maxDate: Date? = null
        internal var is24HourTime = false
        internal var notShowNow = false
        internal var forwardMinutes = 0
        internal var indicatorColor: Int? = null
        /** The slide picker's divider colour; the platform dialogs have no such line. */
        internal var lineColor: Int? = null

        fun setListener(listener: SlideDateTimeListener) = apply { this.listener = listener }
        fun setInitialDate(initialDate: Date?) = apply { this.initialDate = initialDate }
        fun setMaxDate(maxDate: Date) = apply { this.maxDate = maxDate }
        fun setIs24HourTime(is24HourTime: Boolean) = apply { this.is24HourTime = is24HourTime }
        fun setNotShowNow(notShowNow: Boolean) = apply { this.notShowNow = notShowNow }
        /** The earliest time allowed is now plus [minutes]. */
        fun setForwardMinutesRequired(minutes: Int) = apply { forwardMinutes = minutes }
        fun setIndicatorColor(color: Int) = apply { indicatorColor = color }
        fun setLineColor(color: Int) = apply { lineColor = color }

        fun build(context: Context): SlideDateTimePicker {
            requireNotNull(listener) { "SlideDateTimePicker needs a listener: call setListener()" }
            return SlideDateTimePicker(context, this)
        }
    }
}
