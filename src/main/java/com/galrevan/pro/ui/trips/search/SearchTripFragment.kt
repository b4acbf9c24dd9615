/*
 * Runs a trip search screen with departure and arrival city fields, a date range picker, a
 * pull-to-refresh gesture and a trip list. Edits to either city field are debounced for one second
 * on a main-thread handler, and then the presenter fetches trips. The date picker fetches
 * immediately, using the presenter's startPoint, endPoint, start and end as the shared filter
 * state. The presenter answers through the SearchTripView callbacks: showTripList fills the
 * adapter, showTrip opens a trip, and initVars sets defaults. Loading and empty states use one of
 * two overlays: refresh_view for list refreshes and fullscreen_dialog for the whole screen.
 */
package com.galrevan.pro.ui.trips.search

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.date_selection.DateSelectionDialog
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.trips.TripsActivity
import com.galrevan.pro.ui.trips.info.TripInfoActivity
import com.galrevan.pro.ui.trips.list.TripListAdapter
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_trip_search.*
import kotlinx.android.synthetic.main.fragment_trip_search.view.*
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * Moxy keeps the presenter across configuration changes, so the presenter's filter fields outlive
 * this fragment's views.
 */
class SearchTripFragment: MvpAppCompatFragment(), SearchTripView {

    /**
     * The presenter instance is resolved from Koin and handed to Moxy, which owns its lifetime.
     */
    val presenter by moxyPresenter {
        get<SearchTripPresenter>()
    }
    private var adapter: TripListAdapter? = null
    /**
     * Rebuilt on each tap of change_depart, and only when the previous dialog is not showing.
     */
    var dateSelectionDialog: DateSelectionDialog? = null
    lateinit var root: View
    private var tripList = emptyList<Trip>()
    /**
     * Range indexes given to DateSelectionDialog so it reopens on the last choice, and overwritten
     * by its callback; initVars sets them to 1 and 4.
     */
    var selectedStart = 1
    var selectedEnd = 1
    /**
     * A single handler shared by both city watchers, so a pending debounced fetch from either
     * field is cancelled by typing in the other.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Short day and month format for ranges picked in the dialog; initVars uses the longer "dd
     * MMMM" instead.
     */
    val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())

    /**
     * Inflate screen layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_trip_search, container, false)
    }

    /**
     * Perform initial fragment setup
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept for the synthetic view lookups done later in callbacks such as showPartialState and
        // initVars.
        root = view

        // compoundDrawables[2] is the right-side drawable, present only while the field has text.
        root.ed_start.setOnTouchListener { _, event ->
            // Clear departure location input when the end drawable is tapped
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (root.ed_start.compoundDrawables[2] != null) {
                    // A tap counts when its x lies within twice the drawable width of the
                    // field's right edge. For example, with width = 1000 and a 24 px drawable, any
                    // x >= 952 clears.
                    if (event.x >= root.ed_start.width
                        - root.ed_start.compoundDrawables[2].bounds.width() * 2
                    ) {
                        // Clearing the text fires the watcher below, which empties startPoint and
                        // schedules a fetch without the departure city.
                        root.ed_start.text?.clear()
                        root.ed_start.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        UiUtils.hideKeyboard(requireActivity(), root.ed_start)
                        root.ed_start.clearFocus()
                    }
                }
            }
            // Returning false leaves the touch to the EditText's normal handling, so focus and
            // cursor placement still work.
            false
        }
        root.ed_start.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Show close cross when departure city input is not empty
                // Hide close cross if departure city input is empty
                presenter.startPoint = s.toString().trim()
                // The end drawable works as the clear button that the touch listener above
                // detects.
                if (presenter.startPoint.isNotEmpty()) root.ed_start.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.close_gray, 0)
                else root.ed_start.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // Reads the presenter fields when it runs, not when it is posted, so the latest
                // text and date range are used.
                val runnable = Runnable {
                    // Get filtered trip list
                    adapter?.startFilter = presenter.startPoint
                    presenter.fetchTripList(presenter.startPoint, presenter.endPoint, presenter.start, presenter.end)
                }
                // Removes every pending callback on this handler, which debounces keystrokes; only
                // the last edit within one second triggers a fetch.
                handler.removeCallbacksAndMessages(null)
                // One second without typing passes before the fetch runs, on the main thread.
                handler.postDelayed(runnable, 1000)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Mirrors the departure watcher, except that its runnable does not update the adapter's
        // startFilter.
        root.ed_finish.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Show close cross when arrival city input is not empty
                // Hide close cross if arrival city input is empty
                presenter.endPoint = s.toString().trim()
                if (presenter.endPoint.isNotEmpty()) root.ed_finish.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.close_gray, 0)
                else root.ed_finish.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

                // The posted fetch uses the presenter's current start point and date range
                // together with the arrival text.
                val runnable = Runnable {
                    // Get filtered trip list
                    presenter.fetchTripList(presenter.startPoint, presenter.endPoint, presenter.start, presenter.end)
                }
                // Also cancels a departure fetch still pending, but the new runnable still sends
                // startPoint, so no filter is lost.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(runnable, 1000)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Same clear-on-tap handling as ed_start; with the right drawable 24 px wide, a tap at x ≥
        // width − 48 clears the field.
        root.ed_finish.setOnTouchListener { _, event ->
            // Clear arrival location input when the end drawable is tapped
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Without this check a tap on an empty field would read bounds from a null
                // drawable.
                if (root.ed_finish.compoundDrawables[2] != null) {
                    if (event.x >= root.ed_finish.width
                        - root.ed_finish.compoundDrawables[2].bounds.width() * 2
                    ) {
                        root.ed_finish.text?.clear()
                        root.ed_finish.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        UiUtils.hideKeyboard(requireActivity(), root.ed_finish)
                        root.ed_finish.clearFocus()
                    }
                }
            }
            false
        }

        // The arrival field is the last input, so Done only closes the keyboard and ends editing.
        root.ed_finish.setOnEditorActionListener { _, actionId, _ ->
            // Handle edittext actions
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(requireContext(), root.ed_finish)
                root.ed_finish.clearFocus()
                // Returning true consumes Done so the IME does not run its default action as well.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        root.change_depart.setOnClickListener {
            // Change date range and fetch trip list filtered by start and end date
            if (dateSelectionDialog.isNotShowing()) {
                dateSelectionDialog = DateSelectionDialog(
                    selectedStart,
                    selectedEnd,
                    object : DateSelectionDialog.OnDateUpdatedListener {
                        // startValue and endValue are epoch milliseconds, and the indexes are the
                        // dialog's own selection positions.
                        override fun onDateUpdated(startValue: Long, endValue: Long, startIndex: Int, endIndex: Int) {
                            selectedStart = startIndex
                            selectedEnd = endIndex
                            // Get filtered trip list
                            adapter?.departureTime = startValue / 1000
                            // Shows the list-level loading overlay until showTripList or a screen
                            // state replaces it.
                            showPartialState(ScreenState.Loading)

                            // Both ends must fall on today to show the "today" label; a range from
                            // today to tomorrow shows formatted dates.
                            if (DateUtils.isToday(startValue) && DateUtils.isToday(endValue)) {
                                tv_depart_time.text = getString(R.string.today)
                            } else {
                                tv_depart_time.text = "${dateFormat.format(Date(startValue))} — ${dateFormat.format(Date(endValue))}"
                            }

                            // Stored on the presenter so debounced text fetches made later keep
                            // this date range.
                            presenter.start = startValue
                            presenter.end = endValue
                            // Fetches at once, with no debounce, because the range came from one
                            // confirmed dialog action.
                            presenter.fetchTripList(presenter.startPoint, presenter.endPoint, startValue, endValue)
                        }
                    })
                // Shown through the activity's fragment manager and tagged with the dialog class
                // name.
                dateSelectionDialog?.show(requireActivity().supportFragmentManager, DateSelectionDialog::class.java.simpleName)
            }
        }

        // Adapter initialization
        adapter = TripListAdapter(requireContext(), tripList,
            !(requireActivity() as TripsActivity).isCargoTrips,
            object : TripListAdapter.TripListListener {
            // Only the id goes to the presenter, which loads the details and answers through
            // showTrip.
            override fun onTripSelected(trip: Trip) {
                // User has selected a trip from trip list - request trip info by trip id
                presenter.requestTripInfo(requireContext(),trip.tripId)
            }
        })

        // Recycler view initialization
        root.rv_trips.adapter = adapter
        // Adds bottom spacing under rows and draws a divider line beneath each visible row.
        root.rv_trips.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Rows whose adapter position exceeds tripList.size get no bottom gap; all others
                // get divider_small.
                if (parent.getChildAdapterPosition(view) > tripList.size) {
                    outRect.bottom = 0
                }
                else {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.divider_small)
                }
            }

            // The drawable is loaded again on every draw pass, and nothing is drawn if it cannot
            // be found.
            override fun onDraw(canvas: Canvas, parent: RecyclerView) {
                val divider: Drawable? = ContextCompat.getDrawable(parent.context, R.drawable.divider)
                // The divider is inset by the list padding plus space_small_l on each side.
                val dividerALeft = parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                val dividerRight = parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)

                if (divider != null) {
                    // Stops one short of childCount, so the last visible row gets no divider; each
                    // divider starts at the child's bottom edge and is as tall as the drawable's
                    // intrinsic height.
                    for (i in 0 until parent.childCount - 1) {
                        val child: View = parent.getChildAt(i)
                        val dividerTop = child.bottom
                        val dividerBottom = dividerTop + divider.intrinsicHeight
                        divider.setBounds(dividerALeft, dividerTop, dividerRight, dividerBottom)
                        divider.draw(canvas)
                    }
                }
            }
        })
        root.rv_trips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy means the list is scrolling toward later rows, and the keyboard is
                // hidden so more rows show.
                if (dy > 0) UiUtils.hideKeyboard(requireActivity(), null)
            }
        })

        // Swipe refresh layout initialization - requests trip list
        root.swipe.setOnRefreshListener {
            // A pull reloads through tripListRequest instead of fetchTripList; the type is "2" for
            // cargo trips and "1" otherwise.
            UiUtils.hideKeyboard(requireActivity(), root)
            // Get filtered trip list
            val type = if ((requireActivity() as TripsActivity).isCargoTrips) "2" else "1"
            presenter.tripListRequest(requireActivity(), type)
        }
    }

    /**
     * Method to open the selected trip
     */
    override fun showTrip(tripId: String?, tripNumber: String?, title: String?, isReserved: Boolean) {
        // Start appropriate activity - tracking activity or additional trip info activity
        if (isReserved) {
            // Reserved trips open tracking, with NEW_TASK and CLEAR_TOP flags so an existing
            // TrackingActivity on the stack is reused; the title comes from a string resource.
            startActivity(
                Intent(requireActivity(), TrackingActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).putExtra("id", tripId).putExtra(
                    "number",
                    tripNumber
                ).putExtra(
                    "title", getString(R.string.trip_title)
                ).putExtra("type", "TRIP")
                    .putExtra("arg_allow_back_action", true)
                    .putExtra("arg_is_back_to_main", false)
            )
        } else {
            // Unreserved trips open the info screen with the given title and the activity's cargo
            // flag.
            startActivity(Intent(requireActivity(), TripInfoActivity::class.java).putExtra("id", tripId)
                .putExtra("number", tripNumber).putExtra("title", title)
                .putExtra("is_cargo", (requireActivity() as TripsActivity).isCargoTrips)
            )
            // Must follow startActivity to replace the default transition with a slide-up
            // animation.
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }

    }

    /**
     * Resets screen state on screen start
     */
    override fun onStart() {
        super.onStart()
        // Hides the fullscreen overlay and shows the list each time the fragment becomes visible.
        showScreenState(ScreenState.Success())
    }

    /**
     * Method to show trip list
     */
    override fun showTripList(tripList: List<Trip>?) {
        // The list must be non-null because !! throws otherwise; it is copied and sorted by
        // departure time in ascending order before going to the adapter.
        this.tripList = tripList!!.toMutableList().sortedBy { it.departureTime }
        // Update adapter
        adapter?.setItems(this.tripList)

        // Display trip list
        showPartialState(if (tripList.isEmpty()) {
                // The parameter and the sorted copy are the same size, so an empty result shows
                // the empty-list warning.
                ScreenState.Warning(getString(R.string.empty_list))
            }
            else {
                ScreenState.Success()
            })
    }

    /**
     * Method to show current list state
     */
    fun showPartialState(screenState: ScreenState) {
        // Every state ends a swipe refresh in progress, so the spinner never stays on after a
        // result.
        root.swipe.isRefreshing = false
        // Loading makes the list INVISIBLE, so it keeps its layout space, while Warning calls
        // hide(); any other state, including Success, shows the list.
        if (screenState is ScreenState.Loading) {
            UiUtils.hideKeyboard(requireActivity(), null)
            UiUtils.changeFullscreenDialogState(refresh_view, "LOADING", null, null)
            rv_trips.visibility = View.INVISIBLE
        }
        else if (screenState is ScreenState.Warning) {
            UiUtils.changeFullscreenDialogState(refresh_view, "WARNING", null, screenState.info)
            rv_trips.hide()
        }
        else {
            UiUtils.changeFullscreenDialogState(refresh_view, "HIDDEN", null, null)
            rv_trips.show()
        }
    }

    /**
     * Method to show current screen state
     */
    override fun showScreenState(screenState: ScreenState?) {
        // Follows the same state rules as showPartialState but drives fullscreen_dialog, which
        // covers the whole screen instead of the list area.
        root.swipe.isRefreshing = false
        if (screenState is ScreenState.Loading) {
            UiUtils.hideKeyboard(requireActivity(), null)
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            rv_trips.visibility = View.INVISIBLE
        }
        else if (screenState is ScreenState.Warning) {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, screenState.info)
            rv_trips.hide()
        }
        else {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            rv_trips.show()
        }
    }

    /**
     * Initialize screen with profile and optional start city
     */
    override fun initVars(profile: Profile?, cityName: String?) {
        // Fetch trip list while screen init
        val type = if ((requireActivity() as TripsActivity).isCargoTrips) "2" else "1"
        // The full list for the trip type is requested first, whether or not a city was given.
        presenter.tripListRequest(requireActivity(), type)

        if (cityName != null) {
            // Dialog indexes to match the range set below: today plus three following days.
            selectedStart = 1
            selectedEnd = 4

            presenter.startPoint = cityName
            // setText fires the departure watcher, which posts a debounced fetch; after one second
            // it reads the start and end values set below.
            root.ed_start.setText(cityName)


            // Setup departure time
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())
            // The adapter filter counts in seconds (ms / 1000), while the presenter keeps
            // milliseconds.
            val departureDate: String = simpleDateFormat.format(DateUtils.getDayStartTime(calendar.time))

            // Tell adapter to use start filter
            adapter?.startFilter = cityName
            // Tell adapter to use departure time as start filter
            adapter?.departureTime = DateUtils.getDayStartTime(calendar.time).time / 1000

            // Set default date range: today and the next three days
            presenter.start = DateUtils.getDayStartTime(calendar.time).time
            // The window spans four calendar days; with today the 10th, start is the 10th at day
            // start and end is the 13th at day end.
            calendar.add(Calendar.DAY_OF_MONTH, 3)
            val endDate: String = simpleDateFormat.format(DateUtils.getDayStartTime(calendar.time))
            presenter.end = DateUtils.getDayEndTime(calendar.time).time

            // Shows both dates in "dd MMMM" form, unlike the dialog path, which uses "dd MMM" and
            // may show "today".
            tv_depart_time.text = "${departureDate} — ${endDate}"
        }
    }

    /**
     * Method to show profile info
     */
    override fun showProfile(profile: Profile?) {
        // Not used - Use initVars for trip population
    }
}
