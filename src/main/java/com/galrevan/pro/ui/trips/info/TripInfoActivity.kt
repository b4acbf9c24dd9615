/*
 * Shows one trip's details and lets the user book seats, or a cargo tariff, on a chosen route
 * segment. The Moxy presenter drives the screen: initVars asks it for the trip by the "id" extra,
 * and it answers through showTripInfo, showSegmentList, showTripOptions, showWorker,
 * showTripClient and showScreenState. The booking choices live in activity fields: segment index,
 * one-seat price, seat count, tariff id and toggled options. Click handlers and dialog callbacks
 * change them, and each change rebuilds the total through getPriceText. The reserve button hands
 * these fields to presenter.requestAddClient, and a later screen state with action 1 replaces this
 * screen with the tracking screen.
 */
package com.galrevan.pro.ui.trips.info

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.response.trip.ClientInfo
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.network.response.trip.Worker
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.trip_route_selection.TripRouteSelectionDialog
import com.galrevan.pro.ui.payment.PaymentDialog
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.view.CustomRadioGroup
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.dimBehind
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.activity_trip_info.*
import kotlinx.android.synthetic.main.item_point.view.*
import kotlinx.android.synthetic.main.item_trip_option.view.*
import kotlinx.android.synthetic.main.item_trip_route_filled.view.*
import kotlinx.android.synthetic.main.item_trip_tariff.view.*
import kotlinx.android.synthetic.main.popup_trip_tariff_description.view.*

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * Implements the presenter's view callbacks; the presenter comes from Koin's get inside Moxy's
 * moxyPresenter delegate.
 */
class TripInfoActivity : MvpLocalizedCompatActivity(), TripInfoView {

    val presenter: TripInfoPresenter by moxyPresenter {
        get<TripInfoPresenter>()
    }

    /**
     * Read from the "is_cargo" extra; when true, prices come from segment tariffs instead of
     * segment cost, and the seat controls are hidden.
     */
    var isCargoTrips: Boolean = false
    /**
     * Empty until showTripInfo copies trip.currency; getPriceText and the option rows format their
     * prices with it.
     */
    internal var currency: String = ""

    private var trip: Trip? = null

    private var dialogPayment: PaymentDialog? = null
    internal var dialogTripRouteSelection: TripRouteSelectionDialog? = null

    /**
     * Kept in the range 1..availableSeatsCount by the plus and minus handlers, and multiplied by
     * seatPrice in getPrice.
     */
    private var currentSeatsCount: Int = 1
    /**
     * Stays 0 until showTripInfo computes free seats; at 0 the plus handler never increments.
     */
    private var availableSeatsCount: Int = 0

    /**
     * Price of one seat on the selected segment, or of the checked tariff in cargo mode.
     */
    internal var seatPrice: Double = 0.0
    /**
     * Index into segmentList, read by the reserve click, so that click needs a non-empty
     * segmentList.
     */
    internal var segmentIndexSelected: Int = 0
    /**
     * Only fillTariffLayout and the tariff check listener set it, so outside cargo mode it stays
     * empty when sent to requestAddClient.
     */
    internal var selectedTariff: String = ""

    /**
     * Options whose switch is on; the presenter sums their price into the total, and the list is
     * sent with the booking.
     */
    internal var selectedOptionsList: MutableList<TripOptionsItem> = ArrayList()

    /**
     * Replaced as a whole by showSegmentList and also handed to the route selection dialog.
     */
    var segmentList: MutableList<Segment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_info)

        // Without extras isCargoTrips keeps its false default.
        intent.extras?.let { isCargoTrips = it.getBoolean("is_cargo") }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.trip_title)

        tv_button_text.text = getString(R.string.button_reserve_trip)
        val reserveDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.selector_drawable_start_car_accent, theme
        )

        tv_button_text.setCompoundDrawablesRelativeWithIntrinsicBounds(reserveDrawable, null, null, null)

        // Focus leaves the comment field before its text is read; the request is sent only once
        // showTripInfo has stored a trip, otherwise the click does nothing.
        action_button.setOnClickListener {
            ed_comment.clearFocus()

            val trip = trip
            if (trip != null)
                presenter.requestAddClient(
                    trip.tripId,
                    segmentList[segmentIndexSelected].segmentId,
                    selectedTariff,
                    ed_comment.text.toString().trim(),
                    currentSeatsCount.toString(),
                    selectedOptionsList
                )
        }

        // Done hides the keyboard and consumes the action; any other action returns false so the
        // default editor handling still runs.
        ed_comment.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    ed_comment.clearFocus()
                    UiUtils.hideKeyboard(this, ed_comment)
                    true
                }
                else -> false
            }
        }

        // Example: with count 2, a click makes it 1, updates the label and total, then disables
        // minus; plus is re-enabled because a seat is free again.
        btn_minus.setOnClickListener {
            if (currentSeatsCount > 1) {
                btn_plus.isEnabled = true
                currentSeatsCount--
                this.currentSeatsCount = currentSeatsCount
                tv_count.text = currentSeatsCount.toString()
                tv_total_value.text = getPriceText()
                if (currentSeatsCount == 1) {
                    btn_minus.isEnabled = false
                }
            } else {
                btn_minus.isEnabled = false
            }
        }

        // Cash is the initial label; a new payment dialog is created only when none is showing,
        // and its empty listener leaves this screen's state unchanged.
        tv_payment_value.text = getString(R.string.payment_type_cash)
        tv_payment_value.setOnClickListener {
            if (dialogPayment.isNotShowing()) {
                dialogPayment = PaymentDialog(
                    false,
                    true,
                    object : PaymentDialog.OnPaymentUpdatedListener {
                        override fun onPaymentUpdated() {
                        }
                    }
                )
                dialogPayment?.show(supportFragmentManager)
            }
        }

        // Example: with 3 available and count 2, a click makes it 3 and disables plus; minus is
        // re-enabled so the count can go back down.
        btn_plus.setOnClickListener {
            if (currentSeatsCount < availableSeatsCount) {
                btn_minus.isEnabled = true
                currentSeatsCount++
                this.currentSeatsCount = currentSeatsCount
                tv_count.text = currentSeatsCount.toString()
                tv_total_value.text = getPriceText()
                if (currentSeatsCount == availableSeatsCount) {
                    btn_plus.isEnabled = false
                }
            } else {
                btn_plus.isEnabled = false
            }
        }

        // Opens the route picker only when none is showing, passing the current index and the
        // shared segment list.
        tv_segment.setOnClickListener {
            if (dialogTripRouteSelection.isNotShowing()) {
                dialogTripRouteSelection = TripRouteSelectionDialog(
                    segmentIndexSelected,
                    segmentList,
                    object :
                        TripRouteSelectionDialog.OnTripRouteSelectedListener {
                        override fun onTripSelected(index: Int) {
                            segmentIndexSelected = index
                            // Picking a segment reprices one seat from that segment's cost, or its
                            // first tariff in cargo mode. The total then recomputes with the
                            // current seat count and options.
                            seatPrice =
                                if (isCargoTrips) {
                                    // Needs the segment to have at least one tariff.
                                    segmentList[segmentIndexSelected].tariffList[0].cost.toDouble()
                                } else {
                                    segmentList[segmentIndexSelected].segmentCost
                                }
                            tv_passenger_price.text =
                                RoundUtils.getCostInteger(seatPrice) + " ${BusinessUtils.getCurrencySymbol(
                                    this@TripInfoActivity,
                                    currency
                                )}"
                            tv_total_value.text = getPriceText()
                            // The selector text joins the streets of the segment's first two
                            // addresses, so each segment needs at least two.
                            tv_segment.text =
                                segmentList[segmentIndexSelected].addressList[0].street +
                                        " - " +
                                        segmentList[segmentIndexSelected].addressList[1].street
                            // Rebuilds the tariff rows for the new segment; in cargo mode this
                            // checks the first tariff again, which matches the seatPrice just
                            // taken from tariffList[0].
                            fillTariffLayout()
                        }
                    }
                )
                dialogTripRouteSelection?.show(supportFragmentManager)
            }
        }
    }

    /**
     * Called by the option switches after they change selectedOptionsList.
     */
    internal fun showPrice() {
        tv_total_value.text = getPriceText()
    }

    internal fun getPriceText(): String {
        return getPrice() + " " + BusinessUtils.getCurrencySymbol(this, currency)
    }

    /**
     * Example: 3 seats at 500.0 plus options worth 150 gives 1650.0, which
     * RoundUtils.getCostInteger formats.
     */
    private fun getPrice(): String {
        return RoundUtils.getCostInteger(currentSeatsCount * seatPrice + presenter.getOptionsPrice(selectedOptionsList))
    }

    /**
     * Does nothing outside cargo mode; otherwise clears ll_tariff_list and adds one checkable row
     * per tariff of the selected segment.
     */
    internal fun fillTariffLayout() {
        if (isCargoTrips) {
            ll_tariff_list.removeAllViews()

            val list = segmentList[segmentIndexSelected].tariffList

            for (i: Int in list.indices) {
                val item = list[i]

                val view: View =
                    layoutInflater.inflate(R.layout.item_trip_tariff, null, false)
                // Each row's view id is its index in the tariff list.
                view.id = i

                view.tv_tariff_name.text = item.name
                // Index 2 of compoundDrawables is the right-hand drawable; a press at or beyond
                // the width minus twice its width opens the description, e.g. width 300 and
                // drawable 24 means x ≥ 252. That press is consumed, and any other touch returns
                // false so normal handling continues.
                view.tv_tariff_name.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val drawableRight = 2
                        if (event.x >= view.tv_tariff_name.width -
                            view.tv_tariff_name.compoundDrawables[drawableRight]
                                .bounds.width() * drawableRight) {
                            displayPopupWindow(item.description, view.tv_tariff_name)
                            return@setOnTouchListener true
                        }
                    }
                    false
                }

                // Only the last row loses the background of the name's parent.
                if (i >= list.size - 1) {
                    (view.tv_tariff_name.parent as View).background = null
                }

                // The tariff price uses the profile's balance currency, not the trip currency.
                view.tv_tariff_price.text = RoundUtils.normalizeCost(item.cost) + " " +
                    BusinessUtils.getCurrencySymbol(this, presenter.profile.balanceCurrency)
                // The first row added to the emptied group becomes checked and supplies
                // selectedTariff; the tag records each row's checked flag.
                if (ll_tariff_list.childCount == 0) {
                    selectedTariff = item.tariffId
                    view.tag = true
                    view.rb_tariff.isChecked = true
                } else {
                    view.tag = false
                    view.rb_tariff.isChecked = false
                }

                // A tap anywhere on a row asks the radio group to check the row at that index.
                view.setOnClickListener {
                    ll_tariff_list.checkItem(ll_tariff_list.getChildAt(i))
                }

                ll_tariff_list.addView(view)
            }

            // The listener is attached after all rows exist; on each check it reads checkedItem()
            // to set the tariff id and one-seat price, then refreshes the total.
            ll_tariff_list.setOnCheckListener(object :
                CustomRadioGroup.OnCheckListener {
                override fun onChecked(view: Checkable?, position: Int?) {
                    selectedTariff = segmentList[segmentIndexSelected].tariffList[ll_tariff_list.checkedItem()].tariffId
                    seatPrice = segmentList[segmentIndexSelected].tariffList[ll_tariff_list.checkedItem()].cost.toDouble()
                    tv_total_value.text = getPriceText()
                }
            })
        }
    }

    /**
     * Shows the text in a full-width popup below the anchor, closed by its button or by a touch
     * outside; it does not take focus, and the content gets space_medium_m margins on both sides
     * before the window behind is dimmed.
     */
    fun displayPopupWindow(text: String, anchorView: View) {
        val popup = PopupWindow(this)
        val layout = layoutInflater.inflate(R.layout.popup_trip_tariff_description, null)

        layout.popup_card_view.alpha = 0.9f
        layout.tv_text.text = text

        layout.btn_close.setOnClickListener { popup.dismiss() }

        popup.contentView = layout
        // Set content width and height
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        popup.isFocusable = false
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Show anchored to the view
        popup.showAsDropDown(anchorView)
        val space = resources.getDimensionPixelSize(R.dimen.space_medium_m)

        // Getting the layout params of the content view
        val p = popup.contentView.layoutParams as ViewGroup.MarginLayoutParams

        // Horizontal margins on both sides
        p.setMargins(space, 0, space, 0)

        // Apply the updated params to the content view
        popup.contentView.layoutParams = p

        popup.dimBehind()
    }

    /**
     * Rebuilds the address list with a gray dot per point. Every point but the last shows its
     * departure time and the last shows its arrival time. A time of 0 means none, and that row's
     * comment is hidden.
     */
    private fun showAddresses(pointList: List<TripPoint>, startPointId: String, endPointId: String) {
        // One formatter serves all rows; it follows the device locale for month names.
        val sdf = SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault())

        ll_addresses.removeAllViews()

        for (i: Int in pointList.indices) {
            val view: View = layoutInflater.inflate(
                R.layout.item_point,
                ll_addresses, false
            )
            view.address_image.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.point_gray_filled
                )
            )
            view.address_label.text = BusinessUtils.parseAddress(this, pointList[i])
            // Each freshly inflated row starts with the comment visible, and it is hidden only for
            // a zero time below.
            view.tv_comment.show()
            if (i < pointList.size - 1) {
                if (pointList[i].departureTime == 0L) {
                    view.tv_comment.hide()
                } else {
                    // Stored times are in seconds, so they are multiplied by 1000 for
                    // SimpleDateFormat, which expects milliseconds.
                    view.tv_comment.text = getString(
                        R.string.trip_departure_time,
                        sdf.format(pointList[i].departureTime * 1000)
                    )
                }
            } else {
                if (pointList[i].arrivalTime == 0L) {
                    view.tv_comment.hide()
                } else {
                    view.tv_comment.text = getString(
                        R.string.trip_arrival_time,
                        sdf.format(pointList[i].arrivalTime * 1000)
                    )
                }
            }

            // Appending at childCount keeps rows in the order of pointList.
            ll_addresses.addView(view, ll_addresses.childCount)
        }
    }

    /**
     * A null segmentList throws at the !! conversion; otherwise this sets the starting price,
     * lists every segment, labels the selector and builds addresses and tariffs.
     */
    override fun showSegmentList(
        trip: Trip,
        segmentList: List<Segment>?,
        addressList: List<TripPoint>,
        startPointId: String,
        endPointId: String
    ) {
        this.segmentList = segmentList!!.toMutableList()

        // Cargo mode reads the selected segment's first tariff, passenger mode always reads
        // segment 0; on the first call the index is 0, so both use the first segment.
        seatPrice =
            if (isCargoTrips) {
                segmentList[segmentIndexSelected].tariffList[0].cost.toDouble()
            } else {
                segmentList[0].segmentCost
            }

        tv_passenger_price.text =
            RoundUtils.getCostInteger(seatPrice) + " ${BusinessUtils.getCurrencySymbol(this, trip.currency)}"
        tv_total_value.text = getPriceText()

        // Showing segment price and available seats info
        layout_cost_and_seats.removeAllViews()

        // One row per segment shows its route, its cost and busy over total seats, e.g. "2/4". The
        // last row's own divider is made invisible, and separate divider views go between rows, so
        // n rows get n-1 of them.
        for (i: Int in segmentList.indices) {
            val item = segmentList[i]

            val view = layoutInflater.inflate(R.layout.item_trip_route_filled, null, false)

            val route =
                getString(
                    R.string.trip_address_selector_segmentable,
                    BusinessUtils.parseAddress(this, item.addressList[0]),
                    BusinessUtils.parseAddress(this, item.addressList[1])
                )

            view.tv_route.text = route
            view.tv_cost.text =
                RoundUtils.getCostInteger(item.segmentCost) + " ${BusinessUtils.getCurrencySymbol(this, trip.currency)}"
            view.tv_seats.text = "${item.busySeats}/${trip.seatsCount}"

            if (i == segmentList.indices.last) {
                view.divider.visibility = View.INVISIBLE
            }

            layout_cost_and_seats.addView(view)

            if (i < segmentList.indices.last) {
                layout_cost_and_seats.addView(createDivider())
            }
        }

        // The selector shows the currently selected segment's two addresses in the same format as
        // the list rows.
        val route = getString(
            R.string.trip_address_selector_segmentable,
            BusinessUtils.parseAddress(this, segmentList[segmentIndexSelected].addressList[0]),
            BusinessUtils.parseAddress(this, segmentList[segmentIndexSelected].addressList[1])
        )
        tv_segment.text = route

        showAddresses(addressList, startPointId, endPointId)

        // Runs last so the tariff rows match the segment just shown in the selector.
        fillTariffLayout()
    }

    /**
     * A full-width line, divider_small thick, colored from the theme's content_stroke2 attribute.
     */
    private fun createDivider(): View {
        val view = View(this)
        view.setBackgroundColor(this.getColorFromAttr(R.attr.content_stroke2))
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.divider_small)
        )
        return view
    }

    override fun showTripInfo(trip: Trip) {
        this.trip = trip
        // Example: 4 seats with 4 occupied gives 0, which disables and grays the reserve button
        // unless the trip type is "TYPE_CARGO".
        availableSeatsCount = trip.seatsCount - trip.occupiedSeats

        // Cargo trips show the tariff label and hide the seat counter and passenger count.
        if (isCargoTrips) {
            tv_tariff_label.show()
            divider_cost_and_seats.hide()
            layout_seats.hide()
            passenger_count.hide()
        }

        currency = trip.currency

        // Minus starts disabled because the count starts at its minimum of 1.
        btn_minus.isEnabled = false

        action_button.isEnabled = availableSeatsCount != 0 || trip.type == "TYPE_CARGO"
        tv_button_text.isEnabled = availableSeatsCount != 0 || trip.type == "TYPE_CARGO"

        if (availableSeatsCount != 0 || trip.type == "TYPE_CARGO") {
            action_button.setCardBackgroundColor(this.getColorFromAttr(R.attr.accent_bg))
        } else {
            action_button.setCardBackgroundColor(this.getColorFromAttr(R.attr.content_stroke2))
        }

        // With at most one free seat, one seat is already the maximum, so plus starts disabled.
        if (availableSeatsCount <= 1) {
            btn_plus.isEnabled = false
        }

        // The car block appears only when the trip has a carId; its photo is loaded by Glide,
        // cropped to a circle, with a placeholder while loading.
        if (trip.carId != null) {
            tv_car_name.text = trip.carName
            tv_number.text = trip.gosNumber + ", " + trip.color
            GlideApp.with(this)
                .load(Uri.parse(trip.carPhoto))
                .placeholder(R.drawable.placeholder_profile)
                .circleCrop()
                .into(iv_driver_photo)
        } else {
            tv_car_label.hide()
            divider_car.hide()
            layout_car.hide()
        }

        // The comment block is shown only for a non-empty trip comment.
        l_comment.setVisibility(trip.comment.isNotEmpty())
        if (trip.comment.isNotEmpty()) tv_comment.setText(trip.comment)

        tv_count.text = 1.toString()
    }

    /**
     * Shows the options section and appends one row per option with its name, price and an on/off
     * switch.
     */
    override fun showTripOptions(options: List<TripOptionsItem>) {
        layout_options.show()

        for (option in options) {
            var noDescription = true
            val optionView = layoutInflater.inflate(R.layout.item_trip_option, null, false)

            optionView.tv_name.text = option.name
            optionView.tv_price.text = RoundUtils.getCostInteger(option.cost?.toDouble()) +
                " ${BusinessUtils.getCurrencySymbol(this, currency)}"

            // The contains checks keep each option in the list at most once, and every toggle
            // refreshes the total.
            optionView.sw_status.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    if (!selectedOptionsList.contains(option)) {
                        selectedOptionsList.add(option)
                    }
                } else {
                    if (selectedOptionsList.contains(option)) {
                        selectedOptionsList.remove(option)
                    }
                }

                showPrice()
            }

            // The description popup is wired only when the description is non-empty, so the !! in
            // the handler below sees a non-null value.
            if (!option.description.isNullOrEmpty()) {
                noDescription = false
            }

            if (!noDescription) {
                optionView.tv_name.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val drawableRight = 2
                        if (event.x >= optionView.tv_name.width -
                            optionView.tv_name.compoundDrawables[drawableRight]
                                .bounds.width() * drawableRight) {
                            displayPopupWindow(option.description!!, optionView.tv_name)
                            return@setOnTouchListener true
                        }
                    }
                    false
                }
            }

            layout_options.addView(optionView)
        }
    }

    /**
     * A null worker gives an empty name, a missing rating shows "5.0", and the call icon is hidden
     * in every case.
     */
    override fun showWorker(worker: Worker?, statusId: String) {
        tv_driver_name.text = worker?.name ?: ""

        if (worker?.averageRating == null) {
            tv_driver_rating.text = "5.0"
        } else {
            tv_driver_rating.text = worker.averageRating.toDouble().toString()
        }

        iv_call.hide()
    }

    /**
     * When client info is present, the seat counter and its divider are hidden.
     */
    override fun showTripClient(clientInfo: ClientInfo?) {
        if (clientInfo != null) {
            layout_seats.hide()
            divider_cost_and_seats.hide()
        }
    }

    /**
     * Loading hides the keyboard and shows the fullscreen loading overlay. Warning hides the
     * overlay and shows its message in a snackbar, and a null message throws. Any other state runs
     * its action, then shows the reserve button and hides the overlay.
     */
    override fun showScreenState(screenState: ScreenState) {
        when {
            screenState is ScreenState.Loading -> {

                UiUtils.hideKeyboard(this, null)

                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            screenState is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)

                UiUtils.showSnackBar(screenState.errorMessage ?: throw NullPointerException(), this)
            }
            else -> {
                when (screenState.action) {
                    // Action 1 finishes this screen and opens tracking for this trip's id and
                    // number with CLEAR_TOP and NEW_TASK, using a slide-up transition.
                    1 -> {
                        finish()

                        startActivity(
                            Intent(this, TrackingActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("id", trip?.tripId)
                                .putExtra("number", trip?.tripNumber)
                                .putExtra("title", getString(R.string.trip_title))
                                .putExtra("type", "TRIP")
                                .putExtra("arg_allow_back_action", true)
                                .putExtra("arg_is_back_to_main", true)
                        )

                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                    }
                }

                action_button.show()
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    /**
     * Missing extras throw; a missing "id" becomes the text "null" through toString before it
     * reaches the presenter.
     */
    override fun initVars(profile: Profile) {
        presenter.requestTripInfo(
            (intent.extras ?: throw NullPointerException()).getString("id").toString()
        )
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
