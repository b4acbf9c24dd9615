/*
 * Shows one trip's tracking details in the bottom panel of TrackingActivity and keeps the
 * activity's map and action buttons in step with it. A Moxy presenter, built from Koin-resolved
 * dependencies plus the "id" and "number" arguments, pushes trip, route, address, worker and
 * screen-state data into the view callbacks here, which fill the layout and hand map work to the
 * activity's map controller. The trip kept by showTripInfo and the phone kept by showWorker are
 * the shared state that decides whether calling, cancelling and the map are offered when the
 * activity asks through TrackingInterface. From onStart to onStop a main-thread handler asks the
 * presenter for trip info every five seconds, so every callback can run again on each poll.
 */
package com.galrevan.pro.ui.tracking.trip

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.RouteLinePoint
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.response.trip.ClientInfo
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.network.response.trip.Worker
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.TrackingInterface
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.Pair

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * Acts both as the presenter's view and as the activity-facing TrackingInterface, so the activity
 * reads its call, cancel and map flags from state this fragment stores.
 */
class TrackingTripFragment : MvpAppCompatFragment(), TrackingTripView, TrackingInterface {
    /**
     * Created lazily by moxyPresenter; the seven get() calls resolve constructor dependencies from
     * Koin by type. requireArguments() throws if the fragment has no arguments bundle, while a
     * missing "id" or "number" key gives the text "null", because toString() on a null String?
     * returns "null".
     */
    private val presenter by moxyPresenter {
        TrackingTripPresenter(
                get(), get(), get(), get(), get(), get(), get(),
                requireArguments().getString("id").toString(),
                requireArguments().getString("number").toString()
        )
    }

    /**
     * Set only by initVars; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    /**
     * Latest trip from showTripInfo. It stays null until the first response, so isAllowCancel and
     * isShowMap return false and the status checks in isAllowCalls both pass.
     */
    private var trip: Trip? = null
    /**
     * Worker phone from showWorker, without the leading "+"; the dial intents add it.
     */
    private var workerPhone: String? = null

    /**
     * Polling pair; both are rebuilt in each onStart and the pending post is removed in onStop.
     */
    private var runnableTripInfo: Runnable? = null
    private var handlerTripInfo: Handler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracking_trip, container, false)
    }

    /**
     * The center step label gets its text once here; showStatus later changes only its color.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.status_center).text = getString(R.string.status_in_transit)

        view.findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            workerPhone?.let {
                // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE
                // permission is needed. Nothing happens while no phone is known.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$it")))
            }
        }

        // At this point trip and workerPhone are both null, so the activity gets false for its
        // action-button flag until data arrives.
        showScreenState(ScreenState.Loading)
    }

    /**
     * Called on each poll with fresh data. Views are set again every time, so their content always
     * reflects the latest trip.
     */
    override fun showTripInfo(trip: Trip, clientInfo: ClientInfo, tariffName: String, optionList: List<TripOptionsItem>) {
        this.trip = trip
        showStatus(trip.statusId)

        // Any type other than "TYPE_PASSENGER" takes the commercial branch below.
        val isPassenger = trip.type == "TYPE_PASSENGER"

        requireView().findViewById<ConstraintLayout>(R.id.layout_p_trip).setVisibility(isPassenger)

        requireView().findViewById<View>(R.id.divider_c_trip).setVisibility(!isPassenger)
        requireView().findViewById<TextInputLayout>(R.id.l_type).setVisibility(!isPassenger)
        // The additive field appears only for non-passenger trips that have at least one option.
        requireView().findViewById<TextInputLayout>(R.id.l_additive).setVisibility(!isPassenger && optionList.isNotEmpty())
        requireView().findViewById<TextInputLayout>(R.id.l_payment_cargo).setVisibility(!isPassenger)

        // Для пассажирских
        if (isPassenger) {
            // departureTime is in seconds and Date needs milliseconds, for example 90 becomes
            // 90000.
            val time = trip.departureTime * 1000L
            // A departure today prints as the today label, a comma and "HH:mm". Any other day
            // prints as "dd MMMM, HH:mm" with no prefix, and the month name comes from the default
            // locale.
            val format = if (DateUtils.isToday(time)) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault())
            }
            requireView().findViewById<TextInputEditText>(R.id.tv_departure).setText("${if (DateUtils.isToday(time)) "${getString(R.string.today)}, " else ""}${format.format(Date(time))}")
            // Shows the client's seats over the trip's seat count, for example "2/4".
            requireView().findViewById<TextInputEditText>(R.id.tv_seats).setText("${clientInfo?.seats}/${trip.seatsCount}")
            // Shows the client's segment cost followed by the currency symbol that BusinessUtils
            // finds for the trip's currency code.
            requireView().findViewById<TextInputEditText>(R.id.tv_cost).setText("${clientInfo?.segment?.summaryCost} ${BusinessUtils.getCurrencySymbol(requireActivity(), trip.currency)}")
            requireView().findViewById<TextInputEditText>(R.id.tv_payment).setText(BusinessUtils.getPaymentLabel(requireActivity(), clientInfo?.payment!!))
        } else {
            // Для коммерческих
            requireView().findViewById<TextView>(R.id.tv_car_label).text = getString(R.string.driver)
            // In this branch the car section's label reads as the driver text. It is still hidden
            // further down when the trip has no car.
            requireView().findViewById<TextInputEditText>(R.id.tv_payment_type).setText(BusinessUtils.getPaymentLabel(requireActivity(), clientInfo?.payment!!))

            requireView().findViewById<TextInputEditText>(R.id.tv_type).setText(tariffName)
            val additives = StringBuilder()
            if (optionList.isNotEmpty()) {
                // Joins the option names with ", " and leaves no trailing separator, so [A, B, C]
                // becomes "A, B, C".
                optionList.forEachIndexed { index, optionsItem ->
                    additives.append(optionsItem.name)
                    if (index < (optionList.size - 1)) additives.append(", ")
                }
                requireView().findViewById<TextInputEditText>(R.id.tv_additive).setText(additives.toString())
            }
        }

        // The client comment row is visible only when the comment is neither null nor empty.
        requireView().findViewById<TextInputLayout>(R.id.l_comment_client).setVisibility(clientInfo!!.comment.isNullOrEmpty().not())
        clientInfo.comment?.let {
            requireView().findViewById<TextInputEditText>(R.id.tv_comment_client).setText(it)
        }

        // An empty trip comment hides the whole comment field.
        if (trip.comment.isNotEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.tv_comment).setText(trip.comment)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.l_comment).hide()
        }

        // The car block is filled only when the trip has a carId. Otherwise both the label and the
        // layout are hidden. Glide loads the car photo cropped to a circle and shows the profile
        // placeholder until the image arrives.
        if (trip.carId != null) {
            requireView().findViewById<TextView>(R.id.tv_car_name).text = trip.carName
            requireView().findViewById<TextView>(R.id.tv_number).text = "${trip.gosNumber}, ${trip.color}"
            GlideApp.with(this)
                    .load(Uri.parse(trip.carPhoto))
                    .placeholder(R.drawable.placeholder_profile)
                    .circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.iv_driver_photo))
        } else {
            requireView().findViewById<TextView>(R.id.tv_car_label).hide()
            requireView().findViewById<View>(R.id.layout_car).hide()
        }

        // Permission is checked again on every update, so the current-location layer follows a
        // grant or revoke made while the screen is open.
        val locationAllowed = ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        (requireActivity() as TrackingActivity).mapContoller?.setShowCurrentLocation(locationAllowed)
        val location = (requireActivity() as TrackingActivity).currentLocation.value
    }

    /**
     * Hands the points to the map controller, then rebuilds the address rows from scratch.
     * removeAllViews stops repeated polls from stacking duplicate rows.
     */
    override fun showAddressList(addressList: List<TripPoint>, pointList: List<Address>, startPointId: String, endPointId: String) {
        // The literal "в" is part of the pattern and is printed between date and time.
        val format = SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault())

        //Configuring map
        (requireActivity() as TrackingActivity).mapContoller?.setAddressList(pointList)
        (requireActivity() as TrackingActivity).mapContoller?.onUpdatePoints(false)

        requireView().findViewById<LinearLayout>(R.id.ll_addresses).removeAllViews()
        for (i in addressList.indices) {
            val addressView = layoutInflater.inflate(R.layout.item_point, requireView().findViewById(R.id.ll_addresses), false)

            // The start and end points get the accent marker, and every intermediate stop gets the
            // gray one.
            val pointDrawable = if (addressList[i].pointId == startPointId || addressList[i].pointId == endPointId) {
                R.drawable.point_accent_filled
            } else {
                R.drawable.point_gray_filled
            }
            addressView.findViewById<ImageView>(R.id.address_image).setImageDrawable(ContextCompat.getDrawable(requireActivity(), pointDrawable))

            addressView.findViewById<TextView>(R.id.address_label).text = BusinessUtils.parseAddress(requireActivity(), addressList[i])

            // Each row starts visible, so only the zero-time checks below decide whether its time
            // line is hidden.
            addressView.findViewById<TextView>(R.id.tv_comment).show()
            // Every row except the last shows its departure time, and the last row shows its
            // arrival time. A time of 0 hides the line. Times are seconds multiplied by 1000, and
            // SimpleDateFormat.format accepts the resulting Long as epoch milliseconds.
            if (i < addressList.size - 1) {
                val time = addressList[i].departureTime
                if (time == 0L) {
                    addressView.findViewById<TextView>(R.id.tv_comment).hide()
                } else {
                    addressView.findViewById<TextView>(R.id.tv_comment).text = getString(R.string.trip_departure_time, format.format(time * 1000))
                }
            } else {
                if (addressList[i].arrivalTime == 0L) {
                    addressView.findViewById<TextView>(R.id.tv_comment).hide()
                } else {
                    addressView.findViewById<TextView>(R.id.tv_comment).text = getString(R.string.trip_arrival_time, format.format(addressList[i].arrivalTime * 1000))
                }
            }
            // Inserting at childCount appends the row at the end, which keeps the order of
            // addressList.
            requireView().findViewById<LinearLayout>(R.id.ll_addresses).addView(addressView, requireView().findViewById<LinearLayout>(R.id.ll_addresses).childCount)
        }
    }

    /**
     * Only the LatLng half of the pair goes to the map; the RouteLinePoint list is not used here.
     */
    override fun showRouteLine(route: Pair<List<RouteLinePoint>, List<LatLng>>) {
        (requireActivity() as TrackingActivity).mapContoller?.let { mapController ->
            requireActivity().runOnUiThread {
                mapController.showRoute(route.second)
            }
        }
    }

    private fun showStatus(status: String) {
        (requireActivity() as TrackingActivity).setStatus(status)

        //Установит состояние tvTitle после отрисовки статуса
        (requireActivity() as TrackingActivity).setPeekHeight(requireView().findViewById<TextView>(R.id.tv_title).bottom)
        // The title is visible only for status "36".
        requireView().findViewById<TextView>(R.id.tv_title).setVisibility(status == "36")
        // Three step indicators, left, center and right, each get an enabled state, a drawable and
        // a label color, and exactly one label uses content_text while the others use
        // content_stroke2. "120" highlights the right step with the cancelled drawable and the
        // rejected text. "36" highlights the center step. "37" highlights the right step with the
        // accept drawable. Any other status, "1" included, highlights the left step. Only "120"
        // changes status_right's text, so that text stays for any status that follows.
        when (status) {
            "120" -> {
                requireView().findViewById<ImageButton>(R.id.img_left).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_center).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_right).isEnabled = true
                requireView().findViewById<TextView>(R.id.status_right).text = getString(R.string.status_rejected)

                requireView().findViewById<ImageButton>(R.id.img_left).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_center).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_right).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, activity?.theme)
                )

                requireView().findViewById<TextView>(R.id.status_left).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_center).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_right).setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
            }
            "36" -> {
                requireView().findViewById<ImageButton>(R.id.img_left).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_center).isEnabled = true
                requireView().findViewById<ImageButton>(R.id.img_right).isEnabled = false

                requireView().findViewById<ImageButton>(R.id.img_left).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_center).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_right).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, activity?.theme)
                )

                requireView().findViewById<TextView>(R.id.status_left).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_center).setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
                requireView().findViewById<TextView>(R.id.status_right).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
            }
            "37" -> {
                requireView().findViewById<ImageButton>(R.id.img_left).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_center).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_right).isEnabled = true

                requireView().findViewById<ImageButton>(R.id.img_left).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_center).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_right).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )

                requireView().findViewById<TextView>(R.id.status_left).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_center).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_right).setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
            }
            else -> {
                requireView().findViewById<ImageButton>(R.id.img_left).isEnabled = true
                requireView().findViewById<ImageButton>(R.id.img_left).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_accept, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_center).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_center).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, activity?.theme)
                )
                requireView().findViewById<ImageButton>(R.id.img_right).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.img_right).setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.selector_status_cancelled, activity?.theme)
                )

                requireView().findViewById<TextView>(R.id.status_left).setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
                requireView().findViewById<TextView>(R.id.status_center).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
                requireView().findViewById<TextView>(R.id.status_right).setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke2))
            }
        }
    }

    override fun showWorker(worker: Worker?) {
        // A null worker or a null name shows an empty string.
        requireView().findViewById<TextView>(R.id.tv_driver_name).text = "" + worker?.name.orEmpty()

        if (worker?.averageRating == null) {
            // INVISIBLE keeps the rating's space in the layout, so the driver row does not shift
            // when there is no rating.
            requireView().findViewById<TextView>(R.id.tv_driver_rating).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_driver_rating).text = worker.averageRating.toDouble().toString()
        }

        // The car marker moves only when latitude, longitude and heading are all present.
        worker?.geo?.let {
            if (it.lat != null && it.lon != null && it.degree != null) {
                (requireActivity() as TrackingActivity).mapContoller?.onCarBusyEvent(Car(it.lat.toDouble(), it.lon.toDouble(), it.degree.toFloat()))
            }
        }
        // Uses the trip stored by showTripInfo, so the call icon keeps its current visibility
        // until a trip has arrived. It is hidden for "37" and "120", the same statuses
        // isAllowCalls excludes.
        trip?.let {
            requireView().findViewById<ImageView>(R.id.iv_call)
                    .setVisibility(it.statusId != "37" && it.statusId != "120")
        }
        // The phone is stored before updateButtonState, so the activity sees the new value if it
        // queries isAllowCalls.
        workerPhone = worker?.phone
        (activity as TrackingActivity).updateButtonState()
    }

    /**
     * Runs the same dial intent as the call icon, started from the activity through
     * TrackingInterface.
     */
    override fun onCallSelected() {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$workerPhone")))
    }

    override fun onCancelSelected() {
        // Cancels using the same "id" argument the presenter was built with.
        presenter.rejectTripRequest(requireArguments().getString("id").toString())
    }

    override fun isAllowCalls(): Boolean {
        // Returns true only with a non-empty phone and a status other than "37" or "120". While
        // trip is null both status checks pass, so the phone alone decides.
        return workerPhone.isNullOrEmpty().not() && trip?.statusId != "37" && trip?.statusId != "120"
    }

    override fun isAllowCancel(): Boolean {
        // Cancelling is offered only for status "1" and is false before any trip arrives.
        return trip?.statusId == "1"
    }

    override fun isShowMap(): Boolean {
        // The map is requested only for status "36".
        return trip?.statusId == "36"
    }

    override fun showScreenState(screenState: ScreenState) {
        (activity as TrackingActivity).showScreenState(
                screenState,
                isAllowCalls() || isAllowCancel()
        )

        // Loading hides the keyboard and shows the fullscreen loading overlay. Warning hides the
        // overlay and shows a snackbar, and the !! throws if errorMessage is null. Error leaves
        // the overlay as it is. Every other state hides the overlay.
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
                UiUtils.changeFullscreenDialogState(
                        requireView().findViewById(R.id.fullscreen_dialog),
                        "LOADING",
                        null,
                        null
                )
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(
                        requireView().findViewById(R.id.fullscreen_dialog),
                        "HIDDEN",
                        null,
                        null
                )
                UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
            }
            is ScreenState.Error -> {
            }
            else -> {
                // Action 1 finishes the whole activity, not just this fragment.
                if (screenState.action == 1) {
                    requireActivity().finish()
                }
                UiUtils.changeFullscreenDialogState(
                        requireView().findViewById(R.id.fullscreen_dialog),
                        "HIDDEN",
                        null,
                        null
                )
            }
        }
    }

    /**
     * Only the profile is kept; city is ignored.
     */
    override fun initVars(profile: Profile, city: City) {
        this.profile = profile
    }

    override fun onStart() {
        super.onStart()
        // Removes any post left by an earlier start before the runnable is replaced, so a restart
        // cannot leave two polling loops running.
        runnableTripInfo?.let { handlerTripInfo?.removeCallbacks(it) }

        // Polls the trip info and reschedules itself every 5 seconds
        runnableTripInfo = runnable {
            presenter.requestTripInfo(requireArguments().getString("id").toString())
            // Reposts through the current handler 5000 ms later, which keeps the loop going until
            // onStop removes it.
            handlerTripInfo?.postDelayed(this, 5 * 1000L)
        }

        // The first post runs on the next main-loop pass, so trip info is requested right away on
        // every start.
        handlerTripInfo = Handler(Looper.getMainLooper())
        handlerTripInfo?.post(runnableTripInfo!!)
    }

    override fun onStop() {
        super.onStop()
        // Removes the pending poll, so no requests are made while the fragment is stopped. The
        // next onStart builds a new runnable and handler.
        runnableTripInfo?.let { handlerTripInfo?.removeCallbacks(it) }
    }
}
