/*
 * Converts between the app's date strings and millisecond ranges. Order times use "dd.MM.yyyy
 * HH:mm:ss", display dates use "dd MMM yyyy, HH:mm", and comparisons may also use shorter
 * patterns. Day and month helpers build local start and end instants, then add the current zone
 * offset before returning them as pairs. Parse failures are printed and replaced by fallback
 * values rather than thrown, except where a null result is forced.
 */
package com.galrevan.pro.util

import android.content.Context
import androidx.core.util.Pair
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * Parses an order time and adds the profile's inaccuracy in milliseconds, the inverse of
     * DateTimeListener.onDateTimeSet; an unparsable string yields Date(0).
     */
    fun getFakeTimeFromString(time: String?, profile: Profile): Date {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        var fakeTime: Long = 0
        try {
            val date = dateFormat.parse(time)
            fakeTime = date.time + profile.inaccuracy
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return Date(fakeTime)
    }

    fun compareTime(first: String, second: String): Boolean {
        return compare("HH:mm", first, second)

    }

    fun compareDate(first: String, second: String): Boolean {
        return compare("dd.MM", first, second)
    }

    fun compareDateTime(first: String, second: String): Boolean {
        return compare("dd.MM.yyyy HH:mm:ss", first, second)
    }

    /**
     * Returns true when str1 is at or before str2 under the pattern; equal reformatted values
     * count as true. E.g. compareTime("09:30", "10:00") is true and ("10:00", "09:30") is false.
     * Any exception gives false.
     */
    private fun compare(format: String, str1: String, str2: String): Boolean {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        try {
            val date1 = sdf.parse(str1)
            val date2 = sdf.parse(str2)
            Timber.d("date1: '" + sdf.format(date1) + "', date2: '" + sdf.format(date2) + "'")

            if (sdf.format(date1) == sdf.format(date2)) {
                Timber.d("returning true")
                return true
            }

            Timber.d("str1: '" + str1 + "', str2: '" + str2 + "': " + date1.before(date2))
            return date1.before(date2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Current default zone offset from UTC in milliseconds, including any daylight saving now in
     * effect, e.g. 10800000 at UTC+3.
     */
    private val offset: Int
        get() {
            val tz = TimeZone.getDefault()
            val cal = GregorianCalendar.getInstance(tz)
            val offsetInMillis = tz.getOffset(cal.timeInMillis)

            return offsetInMillis
        }

    /**
     * Month is 1-based and the current year is used; the result is local midnight on the 1st.
     */
    fun getMonthFirstDay(month: Int): Long {
        val calendar = Calendar.getInstance()

        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.timeZone = TimeZone.getDefault()
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)

        return getDayStartTime(calendar.time).time
    }

    fun getDayStartTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
    }

    private fun getMonthLastDay(month: Int): Long {
        val calendar = Calendar.getInstance()

        // Day is set to 1 before the month so that on 31 January, switching to February does not
        // roll into March before the last day is computed.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.timeZone = TimeZone.getDefault()
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)

        return getDayEndTime(calendar.time).time
    }

    fun getDayEndTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)

        return calendar.time
    }

    /**
     * Calendar months are 0-based, hence the +1 for the 1-based helpers; only the month is taken
     * from the calendar, not its year.
     */
    fun getMonthPeriod(calendar: Calendar): Pair<Long, Long> {
        val month = calendar.get(Calendar.MONTH)
        val from = getMonthFirstDay(month + 1) + offset
        val to = getMonthLastDay(month + 1) + offset

        return Pair(from, to)
    }

    fun getDayPeriod(strDate: String): Pair<Long, Long> {
        val date = stringToDate(strDate)
        // An unparsable string makes stringToDate return null and the !! throw.
        val from = getDayStartTime(date!!).time + offset
        val to = getDayEndTime(date).time + offset

        return Pair(from, to)
    }

    /**
     * Snaps a display date to midnight on the 1st of its month with Monday as first weekday; if
     * parsing fails, the calendar keeps the current time.
     */
    fun getCalendarByMonth(date: String): Calendar {
        val calendar = Calendar.getInstance()
        val df = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
        try {
            calendar.time = df.parse(date)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.firstDayOfWeek = Calendar.MONDAY
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return calendar
    }

    fun stringToDate(strDate: String): Date? {
        val df = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
        var date: Date? = null
        try {
            date = df.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    fun isToday(date: Long): Boolean {
        // Fully qualified because this object shares the name DateUtils with the Android class.
        return android.text.format.DateUtils.isToday(date)
    }

    fun formatDate(date: Long): String {
        return SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(date)
    }

    /**
     * For 90 the text is 1 with the hour unit, then 30 with the minute unit; 0 falls through to 0
     * with the minute unit.
     */
    fun getTimeFromMins(context: Context, minutes: Int): String {
        val time = StringBuilder()

        if (minutes >= 60) {
            time.append("${minutes % 3600 / 60} ${context.getString(R.string.unit_hour)}")
        }

        var mins: String = (minutes % 60).toString() + ""
        if (mins.toInt() > 0) {
            time.append(" $mins ${context.getString(R.string.unit_minute)}")
        }

        if (time.toString().isEmpty()) {
            time.append("0 ${context.getString(R.string.unit_minute)}")
        }

        return time.toString()
    }

    /**
     * For 3725 seconds, 62 minutes give 1 hour, then 2 minutes and 5 seconds; for 45 seconds no
     * hour or minute part exists, so 0 minutes precedes the seconds.
     */
    fun getTimeFromSeconds(context: Context, seconds: Int): String {
        val time = StringBuilder()
        if (seconds / 60 >= 60) {
            val minutes = seconds / 60
            time.append("${minutes % 3600 / 60} ${context.getString(R.string.unit_hour)}")
        }

        var minutes: String = (seconds / 60 % 60).toString() + ""
        if (minutes.toInt() > 0) {
            time.append(" $minutes ${context.getString(R.string.unit_minute)}")
        }

        if (time.toString().isEmpty()) {
            time.append("0 ${context.getString(R.string.unit_minute)}")
        }

        val secs: String = (seconds % 60).toString() + ""
        if (secs.toInt() > 0) {
            time.append(" $secs ${context.getString(R.string.unit_second)}")
        }

        return time.toString()
    }

    /**
     * Returns fractional minutes, e.g. 1.5 hours gives 90.0.
     */
    fun hoursToMinutes(hours: Double) = hours * 60
}
