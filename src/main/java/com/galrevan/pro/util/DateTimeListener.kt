/*
 * Turns a date and time chosen in the slide picker into a formatted string for the OnAction
 * callback, shifted back by the profile's inaccuracy; cancelling does nothing.
 */
package com.galrevan.pro.util

import com.galrevan.pro.data.model.Profile
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeListener(var profile: Profile, var listener: OnAction) : SlideDateTimeListener() {

    override fun onDateTimeSet(date: Date) {
        // Subtracting undoes DateUtils.getFakeTimeFromString, which adds it; e.g. an inaccuracy of
        // 5000 turns 12:00:05 back into 12:00:00.
        val fakeTime = date.time - profile.inaccuracy
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val orderTime = formatter.format(Date(fakeTime))
        listener.setTime(orderTime)
    }

    override fun onDateTimeCancel() {}


// ********************************************************************************************************************* //
// Internal

    interface OnAction {
        fun setTime(orderTime: String)
    }
}
