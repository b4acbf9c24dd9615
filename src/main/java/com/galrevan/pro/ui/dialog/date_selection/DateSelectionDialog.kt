/*
 * Shows a bottom sheet with two pickers over the same sixteen day labels, from which the user
 * chooses a start day and an end day. On save, each picker index becomes a day offset from today,
 * the two days are turned into times by DateUtils and compared, and an inverted range only shows a
 * snackbar. A valid range goes to the listener as two epoch-millisecond values plus the raw
 * indices, and the sheet closes. The listener and the starting indices come only from the
 * secondary constructor, while the presenter supplies the profile through showProfile.
 */
package com.galrevan.pro.ui.dialog.date_selection

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.NumberPicker

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class DateSelectionDialog() : MvpBottomSheetDialogFragment(), DateSelectionView {

    /**
     * Set only by showProfile, so reading it before the presenter has delivered a profile throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    /**
     * Starting picker indices in the range 0..15; the default of 1 points at today.
     */
    private var selectedStart = 1
    private var selectedEnd = 1

    val presenter by moxyPresenter { get<DateSelectionPresenter>() }

    /**
     * Built once when the fragment is constructed, while the save handler measures offsets from
     * the clock at the moment of the tap.
     */
    private var dates = getDatesFromCalender()

    private var listener: OnDateUpdatedListener? = null

    /**
     * The listener lives only in this field and is not written to any Bundle, which is why
     * onCreate checks it.
     */
    constructor(start: Int, end: Int, listener: OnDateUpdatedListener) : this() {
        this.selectedStart = start
        this.selectedEnd = end
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(requireContext(), R.layout.dialog_date_selection, null)
        dialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        with(contentView.findViewById<NumberPicker>(R.id.date_start)) {
            minValue = 0
            // Sixteen labels give indices 0..15.
            maxValue = dates.size - 1

            // Both the formatter and displayedValues map a picker index to the same label.
            setFormatter { index ->
                dates[index]
            }
            displayedValues = dates
            value = selectedStart
            // Without wrapping, scrolling past the last day cannot jump back to yesterday.
            wrapSelectorWheel = false
        }

        with(contentView.findViewById<NumberPicker>(R.id.date_end)) {
            minValue = 0
            maxValue = dates.size - 1

            setFormatter { index ->
                dates[index]
            }
            displayedValues = dates
            value = selectedEnd
            wrapSelectorWheel = false
        }

        contentView.findViewById<CardView>(R.id.cv_save).setOnClickListener {
            // Example: index 0 adds -1 day (yesterday), index 3 adds +2 days.
            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()
            // Index 0 is yesterday, so the day offset from today is index - 1
            calendarStart.add(
                Calendar.DATE,
                contentView.findViewById<NumberPicker>(R.id.date_start).value - 1
            )
            calendarEnd.add(
                Calendar.DATE,
                contentView.findViewById<NumberPicker>(R.id.date_end).value - 1
            )

            // Start and end are taken from their own days separately and compared as epoch
            // milliseconds below.
            val startTime = DateUtils.getDayStartTime(calendarStart.time)
            val endTime = DateUtils.getDayEndTime(calendarEnd.time)

            // With start index 5 and end index 3 the end falls first, so the snackbar shows and
            // the sheet stays open for another choice.
            if (endTime.time < startTime.time) {
                UiUtils.showSnackBar(
                    getString(R.string.error_wrong_selected_time),
                    contentView.rootView,
                    requireActivity()
                )
            } else {
                // The indices are returned so a caller can reopen the sheet with the same
                // selection through the secondary constructor.
                listener?.onDateUpdated(
                    startTime.time,
                    endTime.time,
                    contentView.findViewById<NumberPicker>(R.id.date_start).value,
                    contentView.findViewById<NumberPicker>(R.id.date_end).value
                )

                dismiss()
            }
        }
    }

    // Yesterday followed by today and the next 14 days
    private fun getDatesFromCalender(): Array<String> {
        val result = ArrayList<String>()

        val calendar = Calendar.getInstance()
        // Month names follow the device locale, for example "05 March".
        val dateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())

        calendar.add(Calendar.DATE, -1)
        result.add(dateFormat.format(calendar.time))

        // Fifteen steps of one day each put today at index 1 and today plus 14 days at index 15.
        for (i in 0..14) {
            calendar.add(Calendar.DATE, 1)
            result.add(dateFormat.format(calendar.time))
        }

        return result.toTypedArray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back is handled on key release only: ACTION_UP dismisses and consumes the event, while
        // ACTION_DOWN returns false.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }

        return dialog
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * startValue and endValue are epoch milliseconds; startIndex and endIndex are picker positions
     * from 0 to 15.
     */
    interface OnDateUpdatedListener {
        fun onDateUpdated(
            startValue: Long,
            endValue: Long,
            startIndex: Int,
            endIndex: Int
        )
    }

}
