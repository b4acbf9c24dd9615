/*
 * Shows the user's own trips as two lists, current and finished, each in its own RecyclerView with
 * inset dividers between rows, and opens TrackingActivity when a trip is tapped. The Moxy
 * presenter is asked for the lists on every resume and on swipe-to-refresh, with "2" when the
 * hosting TripsActivity has isCargoTrips set and "1" otherwise. The presenter answers through
 * showTripList, showProfile and showScreenState. The adapters are built in onViewCreated, so they
 * must exist before the presenter delivers a list.
 */
package com.galrevan.pro.ui.trips.own_trips

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.trips.TripsActivity
import com.galrevan.pro.ui.trips.list.TripListAdapter
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import kotlinx.android.synthetic.main.fragment_trip_own_list.*
import kotlinx.android.synthetic.main.fragment_trip_own_list.view.*
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class OwnTripListFragment : MvpAppCompatFragment(), OwnTripListView {

    /**
     * Both adapters are lateinit and assigned in onViewCreated, so calling showTripList before the
     * view exists throws UninitializedPropertyAccessException.
     */
    lateinit var adapterCurrent: TripListAdapter
    lateinit var adapterFinished: TripListAdapter

    /**
     * Only assigned by showProfile.
     */
    private lateinit var profile: Profile

    /**
     * Both lists start empty and are passed to the adapters at construction; the item decorations
     * read their sizes later to decide row offsets.
     */
    var tripActiveList : List<Trip> = listOf()
    var tripFinishedList : List<Trip> = listOf()

    /**
     * The presenter instance comes from Koin through get and is held by the Moxy delegate.
     */
    val presenter by moxyPresenter { get<OwnTripListPresenter>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View {
        return inflater.inflate(R.layout.fragment_trip_own_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        adapterCurrent = TripListAdapter(
                requireContext(),
                tripActiveList,
                false,
                object : TripListAdapter.TripListListener {
                    override fun onTripSelected(trip: Trip) {
                        // The trip's id and number go to TrackingActivity together with a title,
                        // the type "TRIP" and two back-navigation flags; NEW_TASK | CLEAR_TOP are
                        // added to the intent.
                        startActivity(Intent(requireActivity(), TrackingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("id", trip.tripId).putExtra("number", trip.tripNumber)
                                .putExtra("title", getString(R.string.trip_title))
                                .putExtra("type", "TRIP")
                                .putExtra("arg_allow_back_action", true)
                                .putExtra("arg_is_back_to_main", false))
                        // Called right after startActivity so the slide-up animation applies to
                        // this transition.
                        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                    }
                })
        view.rv_current.adapter = adapterCurrent
        view.rv_current.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Every real position passes this test: with 3 trips, positions 0, 1 and 2 are all
                // <= 3 and get the divider_small bottom gap. Only a position above the list size
                // gets 0.
                if (position <= tripActiveList.size) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.divider_small)
                } else {
                    outRect.bottom = 0
                }
            }

            // The drawable is fetched on each draw; if it resolves to null, no dividers are drawn.
            // The left and right edges are inset by space_small_l inside the parent's padding.
            override fun onDraw(canvas: Canvas, parent: RecyclerView) {
                ContextCompat.getDrawable(parent.context, R.drawable.divider)?.let { divider ->
                    val dividerLeft = parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val dividerRight = parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)

                    // Stops one short of childCount, so there is no divider under the last
                    // attached child: with 4 visible children, dividers go under children 0, 1 and
                    // 2, and with 0 or 1 children nothing is drawn.
                    for (i in 0 until (parent.childCount - 1)) {
                        val view = parent.getChildAt(i)
                        val dividerTop = view.bottom
                        // The divider starts at the child's bottom edge and is as tall as the
                        // drawable's intrinsic height, so it fills the gap reserved in
                        // getItemOffsets.
                        val dividerBottom = dividerTop + divider.intrinsicHeight
                        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                        divider.draw(canvas)
                    }
                }
            }
        })

        // Same setup as the current list, bound to tripFinishedList.
        adapterFinished = TripListAdapter(
                requireContext(),
                tripFinishedList,
                false,
                object : TripListAdapter.TripListListener {
                    override fun onTripSelected(trip: Trip) {
                        startActivity(Intent(requireActivity(), TrackingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("id", trip.tripId).putExtra("number", trip.tripNumber)
                                .putExtra("title", getString(R.string.trip_title))
                                .putExtra("type", "TRIP")
                                .putExtra("arg_allow_back_action", true)
                                .putExtra("arg_is_back_to_main", false))
                        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                    }
                })
        view.rv_finished.adapter = adapterFinished
        view.rv_finished.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Same offset rule as the current list, bounded by the finished list's size.
                if (position <= tripFinishedList.size) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.divider_small)
                } else {
                    outRect.bottom = 0
                }
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView) {
                ContextCompat.getDrawable(parent.context, R.drawable.divider)?.let { divider ->
                    val dividerLeft = parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val dividerRight = parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)

                    for (i in 0 until (parent.childCount - 1)) {
                        val view = parent.getChildAt(i)
                        val dividerTop = view.bottom
                        val dividerBottom = dividerTop + divider.intrinsicHeight
                        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                        divider.draw(canvas)
                    }
                }
            }
        })

        swipe.setOnRefreshListener {
            // The cast throws ClassCastException if the fragment is hosted by any activity other
            // than TripsActivity. The refresh spinner is cleared in showScreenState.
            presenter.ownTripListRequest(requireActivity(), if((requireActivity() as TripsActivity).isCargoTrips) "2" else "1")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes both lists after returning from
        // TrackingActivity.
        presenter.ownTripListRequest(requireActivity(), if((requireActivity() as TripsActivity).isCargoTrips) "2" else "1")
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun showTripList(tripCurrentList: List<Trip>, tripFinishedList: List<Trip>) {
        // The fields are replaced before setItems so the decorations measure against the new
        // sizes.
        tripActiveList = tripCurrentList
        this.tripFinishedList = tripFinishedList
        adapterCurrent.setItems(tripActiveList)
        adapterFinished.setItems(tripFinishedList)
        // An empty list hides its whole section; divider_finished is shown or hidden together with
        // the finished section.
        layout_current.setVisibility(! tripCurrentList.isEmpty())
        divider_finished.setVisibility(! tripFinishedList.isEmpty())
        layout_finished.setVisibility(! tripFinishedList.isEmpty())
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showState $screenState")
        // Any state stops the swipe refresh indicator.
        swipe.isRefreshing = false
        if (screenState is ScreenState.Loading) {
            requireActivity().let { UiUtils.hideKeyboard(it, null) }
            // Content is hidden while loading and comes back only in the final branch.
            content.hide()
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
        } else if (screenState is ScreenState.Warning) {
            // Content visibility is left as it is; the dialog shows the warning's info.
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, screenState.info)
        } else if (screenState is ScreenState.Error) {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            // errorMessage!! throws a NullPointerException if it is null. Content keeps its
            // current visibility, so content hidden by an earlier Loading state stays hidden.
            UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
        } else {
            // Any other state hides the dialog and shows the content.
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            content.show()
        }
    }
}
