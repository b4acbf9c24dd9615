/*
 * A bottom sheet lets the user choose an order date from today and the next eleven days, then one
 * time interval for that date. When the presenter delivers a profile, showProfile asks for the
 * order price for today. Each date change that holds still asks again, passing the addresses, cart
 * and summary cost read from the listener. The presenter answers through showLoadingState, which
 * locks the date picker and save button, and through showIntervalList, which fills the interval
 * picker. Save hands the chosen interval to the listener and closes the sheet.
 */
package com.galrevan.pro.ui.dialog.date_interval_selection

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class IntervalSelectionDialog() : MvpBottomSheetDialogFragment(),
    IntervalSelectionView {
    /**
     * Built once when the fragment is created, so the dates stay fixed while the sheet is open; a
     * date picker position is used directly as an index into this array.
     */
    private var dateList = dayList()
    private var intervalList = emptyList<OrderTimeInterval>()
    lateinit var root: View
    /**
     * Starting position of the date picker; selectedValue plays the same part for the interval
     * picker.
     */
    private var selectedType = 0
    private var selectedValue = 0
    var profile: Profile? = null
    val presenter by moxyPresenter { getKoin().get<IntervalSelectionPresenter>() }
    var listener: IntervalSelectorListener? = null

    interface IntervalSelectorListener {
        val orderAddresses: List<Address>?
        val cartList: List<CartItem>?
        val summaryCost: String?
        fun onIntervalSelected(item: OrderTimeInterval)
    }

    /**
     * A recreated fragment goes through the no-arg constructor and leaves listener null, so it
     * closes in onCreate.
     */
    constructor(listener: IntervalSelectorListener) : this() {
        this.listener = listener
    }

    override fun showIntervalList(intervalList: List<OrderTimeInterval>) {
        if (intervalList.isNotEmpty()) {
            // The loop body runs at most once: it takes the type of the first item and keeps every
            // item sharing it. For example, types [A, A, B] leave the two A items.
            for (i in intervalList) {
                this.intervalList = intervalList.filter { item ->
                    i.type == item.type
                }
                break
            }
        } else {
            this.intervalList = emptyList()
        }
        configRightSelector()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    /**
     * root is assigned here, and every other method that touches views reads it, so they must not
     * run before this.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_interval_selection, null)
        dialog.setContentView(root)

        // Clears the sheet container's background so only the inflated layout draws.
        val parent = root.parent as View
        parent.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        root.findViewById<NumberPicker>(R.id.interval_date).minValue = 0
        // Twelve dates give positions 0 to 11.
        root.findViewById<NumberPicker>(R.id.interval_date).maxValue = dateList.size - 1
        root.findViewById<NumberPicker>(R.id.interval_date).displayedValues = getDateLabel(dateList)
        root.findViewById<NumberPicker>(R.id.interval_date).value = selectedType
        root.findViewById<NumberPicker>(R.id.interval_date).wrapSelectorWheel = false

        root.findViewById<NumberPicker>(R.id.interval_date)
            .setOnValueChangedListener { _, _, newVal ->
            // Request the price only if the picker still shows this date after the delay
            Handler().postDelayed({
                // Each change posts its own check, so spinning quickly from 2 to 3 to 4 posts
                // three checks. Only the one for 4 still matches and sends a request.
                if (root.findViewById<NumberPicker>(R.id.interval_date).value == newVal) {
                    presenter.getOrderPrice(
                        dateList[newVal],
                        null,
                        listener?.orderAddresses ?: emptyList(),
                        listener?.cartList ?: emptyList(),
                        listener?.summaryCost ?: ""
                    )
                }
            }, 800)
        }

        root.findViewById<CardView>(R.id.cv_save).setOnClickListener {
            // Picker positions match intervalList order because configRightSelector builds the
            // labels from that list.
            listener?.onIntervalSelected(intervalList[root.findViewById<NumberPicker>(R.id.interval_value).value])
            dismiss()
        }
    }

    override fun showLoadingState(loading: Boolean) {
        // Ending the load does not show the interval picker again. configRightSelector does that
        // when the intervals arrive.
        root.findViewById<NumberPicker>(R.id.interval_date).isEnabled = !loading
        root.findViewById<CardView>(R.id.cv_save).isEnabled = !loading
        root.findViewById<ProgressBar>(R.id.progress)?.setVisibility(loading)
        if (loading) {
            root.findViewById<NumberPicker>(R.id.interval_value)?.hide()
            root.findViewById<TextView>(R.id.tv_warning).hide()
        }
    }

    /**
     * The loop adds 11 more days after today, so index 0 is today and index 11 is eleven days
     * later.
     */
    private fun dayList(): Array<String> {
        val calendar: Calendar = Calendar.getInstance()
        val days = mutableListOf<String>()
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        days.add(format.format(calendar.time))
        for (i in 0..10) {
            calendar.add(Calendar.DATE, 1)
            days.add(format.format(calendar.time))
        }
        return days.toTypedArray()
    }

    private fun getDateLabel(dates: Array<String>): Array<String> {
        // Only the index is used. Positions 0 and 1 get the today and tomorrow labels, and later
        // ones show the dd.MM.yyyy string from dateList.
        return dates.mapIndexed { index, _ ->
            when (index) {
                0 -> {
                    getString(R.string.today)
                }
                1 -> {
                    getString(R.string.tomorrow)
                }
                else -> {
                    dateList[index]
                }
            }
        }.toTypedArray()
    }

    /**
     * An empty list hides the picker, shows the warning and disables save, so save cannot index
     * into an empty list.
     */
    private fun configRightSelector() {
        root.findViewById<NumberPicker>(R.id.interval_value).setVisibility(intervalList.isNotEmpty())
        root.findViewById<TextView>(R.id.tv_warning).setVisibility(intervalList.isEmpty())
        root.findViewById<CardView>(R.id.cv_save).isEnabled = intervalList.isNotEmpty()

        if (intervalList.isNotEmpty()) {
            // displayedValues must hold at least max − min + 1 entries. Clearing the old labels
            // first lets the range change from any earlier size before the new labels are set.
            root.findViewById<NumberPicker>(R.id.interval_value).displayedValues = null
            root.findViewById<NumberPicker>(R.id.interval_value).minValue = 0
            root.findViewById<NumberPicker>(R.id.interval_value).maxValue = intervalList.size - 1
            root.findViewById<NumberPicker>(R.id.interval_value).displayedValues = intervalList.map { it.value }.toTypedArray()
            root.findViewById<NumberPicker>(R.id.interval_value).value = selectedValue
            root.findViewById<NumberPicker>(R.id.interval_value).wrapSelectorWheel = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Dismisses only on the key-up of back and consumes it; every other key event falls
        // through to the default handling.
        dialog.setOnKeyListener { _, i, keyEvent ->
           if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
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
        // Today's price is requested first because the date picker starts on position 0.
        presenter.getOrderPrice(
            dateList[0],
            null,
            listener?.orderAddresses ?: emptyList(),
            listener?.cartList ?: emptyList(),
            listener?.summaryCost ?: ""
        )
    }
}
