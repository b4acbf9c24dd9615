/*
 * Runs the main taxi-ordering screen: a map hosted in R.id.container_map, a pointer over it, and a
 * bottom sheet holding tariff groups, tariffs, the address block and order options. The Moxy
 * presenter pushes data in through the MainView overrides (showAddressList, showTariff, showOrder,
 * showProfile and others). User edits go back out through presenter.updateAddresses, updateOrder
 * and the cost requests. The map controller from MapFactory reports marker moves,
 * reverse-geocoding requests, camera states and service-area detection through MapFragmentCallback
 * overrides, which change the shared addressList, order, costingData and addressIsSupported state.
 * mapContoller must be assigned in onViewCreated before any map or presenter callback touches it,
 * and the time picker exists only after init() has run with a known profile.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.use
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.RouteLinePoint
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.OpenTariffLinkDialog
import com.galrevan.pro.ui.dialog.OrderCommentDialog
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.dialog.carfilter.CarFilterDialog
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.ui.dialog.passenger.SelectPassengerDialog
import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionDialog
import com.galrevan.pro.ui.dialog.warning.WarningDialog
import com.galrevan.pro.ui.dialog.wishes.OrderWishesDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.main.taxi.list.TariffAdapter
import com.galrevan.pro.ui.main.taxi.list.TariffGroupAdapter
import com.galrevan.pro.ui.map.MapActivity
import com.galrevan.pro.ui.other.maps.MapContoller
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.view.behavior.LockableBottomSheetBehavior
import com.galrevan.pro.util.DateTimeListener
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.HashMD5
import com.galrevan.pro.util.LocationListenerMgr
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.CenterSmoothScroller
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.getDrawableCompat
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.Date
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Serves two roles: the map controller's callback target and the presenter's view. All the
 * override methods below are entry points that something outside this class calls, not steps this
 * class calls itself.
 */
class MainFragment : MvpAppCompatFragment(),
        MapFactory.MapFragmentCallback,
        MainView {

    /**
     * The presenter is resolved from Koin with get() and held by Moxy's moxyPresenter delegate, so
     * it is tied to this fragment's Moxy lifecycle rather than created per view.
     */
    val presenter by moxyPresenter { get<MainPresenter>() }

    /**
     * Assigned in onViewCreated and replaced in restartMap. The location observer from onCreate
     * reads it, but LiveData only delivers while the fragment is at least started, which comes
     * after onViewCreated.
     */
    lateinit var mapContoller: MapContoller

    /**
     * Resolved from the content_text theme attribute in onViewCreated. The int is interpolated as
     * is into the font color attribute of every two-line HTML label built here.
     */
    var primaryColor = 0

    /**
     * Resolved from the content_stroke attribute. It colours the second, detail line of the HTML
     * labels, such as the comment text, the passenger name or the destination city.
     */
    var secondaryColor = 0
    private var backgroundColor = 0

    var profile: Profile? = null

    /**
     * Set by onPolygonDetect to true when the marker is inside a known city and to false outside.
     * onReverseReceived sets it back to true. It decides whether the bottom sheet collapses,
     * whether the button container slides back after a map touch, and how the location button is
     * anchored.
     */
    private var addressIsSupported = true

    private var pointerAnimation: Animation? = null
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    /**
     * The handler and runnable below are created in onCreate. hideContent cancels the pending
     * runnable and showContent re-posts it, so only the last touch release brings the sheet back.
     */
    private lateinit var handlerBottomList: Handler
    private lateinit var runnableBottomTranslation: Runnable
    /**
     * Order-info polling pair, created by initCheckingOrderInfo and cancelled there or in
     * onDestroy. Both stay null until polling starts for the first time.
     */
    private var handlerOrderInfo: Handler? = null
    private var runnableOrderInfo: Runnable? = null

    var tariffLinkDialog: OpenTariffLinkDialog? = null
    /**
     * Each private dialog field keeps the last instance shown. The open methods check
     * isNotShowing() on it first, so a second copy is not stacked while one is open.
     */
    private var autocompleteDialog: AutocompleteDialog? = null
    private var commentDialog: OrderCommentDialog? = null
    private var passengerDialog: SelectPassengerDialog? = null
    private var carFilterDialog: CarFilterDialog? = null
    var addressSelectionDialog: AddressSelectionDialog? = null
    var quantitySelectionDialog: QuantitySelectionDialog? = null
    var wishesDialog: OrderWishesDialog? = null
    private var dialogError: HasNoConnectionDialog? = null
    /**
     * The connectivity callback registered after returning from the internet settings panel. It is
     * kept so releaseNetworkCallback can unregister it before a new one is registered and again in
     * onDestroy.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Route summary such as "12 min, 5 km" built by showOrderSummaryData. When it is empty,
     * updateAddressBlock shows the destination's city instead.
     */
    private var costingData = ""

    var tariffAdapter: TariffAdapter? = null
    lateinit var tariffGroupAdapter: TariffGroupAdapter

    /**
     * The first location fix centres the map, triggers reverse geocoding and calls init(). Later
     * fixes are ignored unless the marker still sits at latitude 0.0.
     */
    private var isFirstStart = true
    var behaviorContent: LockableBottomSheetBehavior<FrameLayout>? = null

    /**
     * The group last received through showTariffGroup. onPolygonDetect passes its id when it
     * refreshes tariffs from the local copy.
     */
    private var tariffGroup: TariffGroup? = null

    private lateinit var timePicker: SlideDateTimePicker

    /**
     * A placeholder order until showOrder replaces it. The touch handlers change comment and
     * passenger on this same object and then hand it to presenter.updateOrder.
     */
    private var order = Order("empty")

    /**
     * Index 0 is the pickup and later entries are destinations or stops. showAddressList replaces
     * the whole list. Many methods index [0] directly, so they rely on the presenter always
     * supplying at least one entry.
     */
    var addressList: MutableList<Address> = mutableListOf()

    /**
     * Starts as two placeholder pairs, each with false and a default group. showTariffGroupList
     * replaces it with the presenter's list.
     */
    var tariffGroupList: List<Pair<Boolean, TariffGroup>> = List(2) { Pair(false, TariffGroup.defaultInstance()) }

    private val preferencesHelper: PreferencesHelper by inject()


    /**
     * The last marker coordinates sent for reverse geocoding. openAutocompleteDialog dereferences
     * it with !!, so that dialog needs at least one onReverseRequest to have happened first.
     */
    var markerLocation: LatLng? = null

    /**
     * Attached to tv_wishes in onViewCreated. The listener receives this fragment so it can reach
     * its state from outside the class.
     */
    private var onWishesClicked: View.OnClickListener = WishesClickListener(this)

    /**
     * Registers the location observer and builds the scroller and bottom-sheet runnable. None of
     * this touches the view, which does not exist yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DONT_REQUEST_LOCATION is written when the user rejects the GPS dialog in
        // showGPSDisabledAlertToUser. After that, neither this call nor the check in onStart asks
        // again.
        if (!preferencesHelper.isPrefEnabled("DONT_REQUEST_LOCATION")) {
            (requireActivity() as MainTaxiActivity).checkLocationPermissions()
        }
        (activity as MainTaxiActivity).currentLocation.observe(this, Observer {
            // Runs on the first fix, or whenever the marker still has latitude 0.0. If
            // getMarkerCoords() returns null, null == 0.0 is false, so a later fix does nothing.
            if (isFirstStart || mapContoller.getMarkerCoords()?.latitude == 0.0) {
                mapContoller.setCurrentLocation(it)
                mapContoller.showCurrentLocation(it, withReverse = true, withAnimation = false, withOffset = true)
                // init() also runs in onStart, so checkOrderAndAddress can be called both from
                // onStart and from this first location fix.
                init()
                isFirstStart = false
            }
        })

        //smooth scroller for recycler view
        smoothScroller = CenterSmoothScroller(requireActivity())

        //watcher for bottom list possibility
        handlerBottomList = Handler(Looper.getMainLooper())
        // Slides the bottom sheet back to translationY 0 over 300 ms. The button container only
        // comes back when the address is supported, because onPolygonDetect hides it otherwise.
        runnableBottomTranslation = Runnable {
            requireView().findViewById<FrameLayout?>(R.id.bottom_container)?.animate()?.translationY(0f)?.setDuration(300)
            if (addressIsSupported) {
                requireView().findViewById<LinearLayout>(R.id.button_container)?.animate()?.translationY(0f)?.setDuration(300)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    /**
     * Builds the map, reads theme colours, fixes margins, wires every click and touch handler,
     * sets up the bottom sheet and empty adapters, and then schedules configBottomContainer once
     * the buttons have been measured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setup map fragment
        mapContoller = MapFactory.getFragmentMap(
                presenter.getProfile().map,
                this,
                (resources.displayMetrics.heightPixels * 0.35).toInt(),
                activeState = false,
                allowOutsideZone = false
        )
        // The map gets 35 percent of the screen height, for example 2400 px gives 840 px. It goes
        // into the activity's fragment manager under the tag "map_factory_key", and restartMap
        // replaces the same slot with the same tag.
        activity?.supportFragmentManager?.beginTransaction()?.let {
            it.replace(R.id.container_map, mapContoller as Fragment, "map_factory_key").commit()
        }

        // Array indices 0, 1 and 2 follow the order of the three attributes. If an attribute does
        // not resolve, textColorBlack is used. The use block recycles the TypedArray.
        requireActivity().obtainStyledAttributes(
                intArrayOf(
                        R.attr.content_text,
                        R.attr.content_stroke,
                        R.attr.content_bg
                )
        ).use {
            primaryColor = ResourcesCompat.getColor(requireActivity().resources, it.getResourceId(0, R.color.textColorBlack), requireActivity().theme)
            secondaryColor = ResourcesCompat.getColor(requireActivity().resources, it.getResourceId(1, R.color.textColorBlack), requireActivity().theme)
            backgroundColor = ResourcesCompat.getColor(requireActivity().resources, it.getResourceId(2, R.color.textColorBlack), requireActivity().theme)
        }
        //add top margin for marker due to remove status bar height
        val topParams = (requireView().findViewById<View>(R.id.top).layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The top view starts below the toolbar plus the status bar. For example, a 147 px
            // toolbar and a 63 px status bar give a 210 px top margin.
            setMargins(0, UiUtils.getToolbarHeight(requireActivity()) + UiUtils.getStatusBarHeight(requireActivity()), 0, 0)
        }
        requireView().findViewById<View>(R.id.top).layoutParams = topParams

        // Posted so the pointer has been measured before its height is read. Its bottom margin
        // becomes three times its height, for example 40 px gives 120 px.
        requireView().findViewById<View>(R.id.pointer).post {
            requireView().findViewById<View>(R.id.pointer).layoutParams = (requireView().findViewById<View>(R.id.pointer).layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = requireView().findViewById<View>(R.id.pointer).height * 3
            }
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_location).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                (requireActivity() as MainTaxiActivity).checkLocationPermissions()
                // If the activity has no location value yet, the tap only triggers the permission
                // check.
                val location = (activity as MainTaxiActivity).getCurrentLocationValue() ?: return

                // A "temp" order is still being composed. With destinations, the camera frames all
                // addresses. Otherwise it recentres on GPS with reverse geocoding. For any other
                // status it moves to the pickup with withReverse = false.
                if (order.status == "temp") {
                    if (addressList.size > 1) {
                        mapContoller.animateCameraByAddressList()
                    } else {
                        mapContoller.showCurrentLocation(location, withReverse = true, withAnimation = true, withOffset = true)
                    }
                } else {
                    mapContoller.moveToAddress(addressList[0], withReverse = false, withAnimation = true, withOffset = false)
                }
            }
        })
        //bottom sheet behaviour for content types
        requireView().findViewById<CardView>(R.id.action_button)
                .setOnClickListener(TariffClickListener(this))
        // The bottom_container must carry a LockableBottomSheetBehavior, or this cast throws. The
        // callback forwards each new state to the behaviour through setChangedState.
        behaviorContent = (BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_container)) as LockableBottomSheetBehavior<FrameLayout>).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    behaviorContent?.setChangedState(newState)
                    // With the option rows visible, collapsing the sheet hides the background
                    // view, but only while the address is supported.
                    if (requireView().findViewById<LinearLayout>(R.id.other_buttons).visibility == View.VISIBLE && newState == BottomSheetBehavior.STATE_COLLAPSED && addressIsSupported) {
                        requireView().findViewById<View>(R.id.background)?.hide()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (requireView().findViewById<LinearLayout>(R.id.other_buttons).visibility == View.VISIBLE) {
                        presenter.tariff?.addressCount == "one_only"
                    }
                }
            })
        }
        // The lists, divider and background tariff texts start hidden and the adapters start
        // empty. The show* callbacks reveal them once the presenter delivers data.
        requireView().findViewById<View>(R.id.other_divider).hide()
        requireView().findViewById<RecyclerView>(R.id.rv_tariff_groups).setVisibility(show = false)
        requireView().findViewById<RecyclerView>(R.id.rv_tariff).setVisibility(show = false)
        tariffAdapter = TariffAdapter(requireContext(), listOf(), TariffSelectionListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv_tariff).adapter = tariffAdapter
        // profile may still be null here. showTariffGroupList later passes a non-null profile
        // through setItems.
        tariffGroupAdapter = TariffGroupAdapter(requireContext(), listOf(), profile, TariffGroupSelectedListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv_tariff_groups).adapter = tariffGroupAdapter
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_name).setVisibility(show = false)
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_cost).setVisibility(show = false)
        requireView().findViewById<ImageView>(R.id.iv_bg_tariff_img).setVisibility(show = false)
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_desc).setVisibility(show = false)
        // Passing addressList.size as the position means "add a new stop". For example, with a
        // pickup and one destination it opens for position 2.
        requireView().findViewById<ImageView>(R.id.ic_add_address).setOnClickListener {
            openAutocompleteDialog("", addressList.size)
        }

        // Position 0 edits the pickup.
        requireView().findViewById<TextView>(R.id.tv_search_address).setOnClickListener {
            openAutocompleteDialog("", 0)
        }
        requireView().findViewById<TextView>(R.id.tv_add_address).setOnClickListener(AddressSelectionClickListener(this))
        requireView().findViewById<TextView>(R.id.tv_payment_type).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                startActivity(Intent(requireActivity(), PaymentActivity::class.java))
            }
        })
        // The listener returns true for every event, so the TextView's own click handling never
        // runs and only ACTION_UP acts.
        requireView().findViewById<TextView>(R.id.tv_comment).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (order.comment.isEmpty()) {
                    openCommentDialog()
                } else {
                    // Taps on the right end of the field clear the comment; taps elsewhere open
                    // the editor. The clear zone is twice the width of the end drawable. For
                    // example, with width = 1000 and a 48 px icon, x >= 904 clears. This relies
                    // on handleOrder having set an end drawable whenever a comment exists.
                    if (event.x >= (requireView().findViewById<TextView>(R.id.tv_comment).width - requireView().findViewById<TextView>(R.id.tv_comment).compoundDrawables[2].bounds.width() * 2)) {
                        order.comment = ""
                        presenter.updateOrder(order)
                    } else {
                        openCommentDialog()
                    }
                }
            }
            true
        }
        // Uses the same clear zone as the comment field. Clearing sets passenger to null and sends
        // the order to the presenter. handleOrder redraws the row when showOrder arrives.
        requireView().findViewById<TextView>(R.id.tv_order_for_friend).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (order.passenger == null) {
                    openPassengerDialog()
                } else {
                    if (event.x >= (requireView().findViewById<TextView>(R.id.tv_order_for_friend).width - requireView().findViewById<TextView>(R.id.tv_order_for_friend).compoundDrawables[2].bounds.width() * 2)) {
                        order.passenger = null
                        presenter.updateOrder(order)
                    } else {
                        openPassengerDialog()
                    }
                }
            }
            true
        }
        // An empty filter opens the dialog. Tapping the clear zone resets the checked models in
        // the presenter and redraws the default label with an arrow locally. No cost or car
        // request is made on this path.
        requireView().findViewById<TextView>(R.id.tv_car_filter).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (presenter.isCarFilerSizeEmpty()) {
                    openCarFilterDialog()
                } else {
                    if (event.x >= (requireView().findViewById<TextView>(R.id.tv_car_filter).width - requireView().findViewById<TextView>(R.id.tv_car_filter).compoundDrawables[2].bounds.width() * 2)) {
                        presenter.resetCheckedCarModelList()
                        requireView().findViewById<TextView>(R.id.tv_car_filter).text = getString(R.string.filter_by_car_model)
                        requireView().findViewById<TextView>(R.id.tv_car_filter)
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        null,
                                        null,
                                        ContextCompat.getDrawable(requireContext(), R.drawable.arrow_next),
                                        null
                                )
                    } else {
                        openCarFilterDialog()
                    }
                }
            }
            true
        }

        // timePicker is built by tuneTimePicker, which init() calls. It only exists once a profile
        // was known at that point.
        requireView().findViewById<TextView>(R.id.tv_preorder).setOnClickListener {
            timePicker.show()
        }

        requireView().findViewById<TextView>(R.id.tv_wishes).setOnClickListener(onWishesClicked)

        //set position for marker info
        showPointer(Pair(false, Pair(false, "0")))

        // Posted so button_container has a measured height before configBottomContainer uses it
        // for margins and peek height.
        requireView().findViewById<LinearLayout>(R.id.button_container).post {
            configBottomContainer()
        }
        // For a one_only tariff, the title is shown and the address block is padded with
        // space_medium_s above and space_small_m below. setPadding's order is left, top, right,
        // bottom.
        if (presenter.tariff?.addressCount == "one_only") {
            requireView().findViewById<TextView>(R.id.tv_content_title).show()
            val bpH = activity?.resources?.getDimensionPixelSize(R.dimen.space_small_m)
                    ?: 0
            val bpV = activity?.resources?.getDimensionPixelSize(R.dimen.space_medium_s)
                    ?: 0
            requireView().findViewById<View>(R.id.addresses_block).setPadding(0, bpV, 0, bpH)
        }
    }

    /**
     * Reuses the single CenterSmoothScroller: the target is set and scrolling is restarted on the
     * tariff list's layout manager.
     */
    internal fun scrollToPosition(position: Int) {
        smoothScroller?.targetPosition = position
        (requireView().findViewById<RecyclerView>(R.id.rv_tariff).layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
    }

    /**
     * position 0 is the pickup and any larger value means a destination. The dialog is only opened
     * when the previous instance is not showing.
     */
    internal fun openAutocompleteDialog(nameLabel: String, position: Int) {
        if (autocompleteDialog.isNotShowing()) {
            val args = Bundle().apply {
                putInt("point_num_key", position)
                putString("point_label_key", nameLabel)
                putBoolean("show_current_location", false)
                // && binds tighter than ||. Size 1 with position 0 gives false, size 2 with
                // position 0 gives true, and any position above 0 gives true.
                putBoolean(
                        "show_map_selection",
                        addressList.size > 1 && position == 0 || position > 0
                )
                putStringArrayList(
                        "user_coords_key",
                        arrayListOf(
                                markerLocation!!.latitude.toString(),
                                markerLocation!!.longitude.toString()
                        )
                )
            }
            autocompleteDialog = AutocompleteDialog.newInstance(args).also { dialog ->
                dialog.listener = object : AutocompleteDialog.OnAddressSelectedListener {

                    // A one_only tariff without offer pricing always replaces the pickup, whatever
                    // the position. Otherwise a non-zero position appends and position 0 replaces
                    // the pickup. The result goes to the presenter with true, the flag
                    // onMapChangedState passes as false.
                    override fun onAddressSelected(address: Address, position: Int) {
                        if (address.useType != "SELECT_ON_THE_MAP") {
                            if (presenter.tariff?.addressCount == "one_only" && presenter.tariff?.allowOfferPrice != true) {
                                addressList[0] = address
                            } else if (position != 0) {
                                // Appends at the end regardless of the position value. For
                                // example, choosing for position 1 while three addresses exist
                                // adds a fourth entry.
                                addressList.add(address)
                            } else {
                                addressList[0] = address
                            }
                            presenter.updateAddresses(addressList, true)
                        } else {
                            // Map picking is started through the activity's
                            // startActivityForResult, so the result goes to the activity and not
                            // to this fragment's onActivityResult.
                            activity?.startActivityForResult(
                                    Intent(context, MapActivity::class.java)
                                            .putExtra("point_order_id", presenter.order.id)
                                            .putExtra("point_num_key", position),
                                    AppConstants.REQUEST_CODE_ACTIVITY_MAP
                            )
                        }
                    }
                }
            }
            autocompleteDialog?.show(childFragmentManager)
        }
    }

    /**
     * Waits for one layout pass of the sheet content. The listener removes itself first, so each
     * call runs once. It is called after the first layout and again after every polygon detection.
     */
    private fun configBottomContainer() {
        requireView().findViewById<FrameLayout>(R.id.bottom_container).findViewById<ConstraintLayout>(R.id.layout_parent_full).also { content ->
            content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    content.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Add bottom margin due to dynamic height
                    if (addressIsSupported) {
                        // Collapses the sheet and gives layout_parent_full a bottom margin equal
                        // to the button container's height, so the fixed buttons do not cover the
                        // end of the content.
                        behaviorContent?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        requireView().findViewById<MotionLayout>(R.id.layout_parent_full).layoutParams = (requireView().findViewById<MotionLayout>(R.id.layout_parent_full).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(0, 0, 0, requireView().findViewById<LinearLayout>(R.id.button_container).measuredHeight)
                        }
                    }

                    //Anchor the location button depending on whether the address is supported
                    requireView().findViewById<FloatingActionButton>(R.id.btn_location).run {
                        // Inside the service area, the location button anchors to the shadow view
                        // and the peek height is computed. Outside it, the button anchors to the
                        // action button and the sheet is expanded.
                        layoutParams = (layoutParams as CoordinatorLayout.LayoutParams).apply {
                            if (addressIsSupported) {
                                configPeekHeight()
                                anchorId = R.id.shadow
                            } else {
                                anchorId = R.id.action_button
                                behaviorContent?.setState(BottomSheetBehavior.STATE_EXPANDED)
                            }
                        }
                        show()
                    }
                }
            })
        }
    }

    /**
     * Returns early when the fragment is detached. Otherwise the peek height is the sum of the
     * visible parts.
     */
    private fun configPeekHeight() {
        activity ?: return
        presenter.tariff?.addressCount
        behaviorContent?.let {
            resources.getDimensionPixelSize(R.dimen.space_small_m)
            val bottomSpace = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
            // For example, 120 px of tariff groups, 200 px of tariffs, 160 px of buttons, 180 px
            // of address block and a 48 px bottom space give a 708 px peek. Hidden lists measure
            // 0.
            it.peekHeight = requireView().findViewById<RecyclerView>(R.id.rv_tariff_groups).measuredHeight +
                    requireView().findViewById<RecyclerView>(R.id.rv_tariff).measuredHeight +
                    requireView().findViewById<LinearLayout>(R.id.button_container).measuredHeight +
                    requireView().findViewById<View>(R.id.addresses_block).height + bottomSpace
        }
    }

    /*
        Handle state of pointer and also marker state which show time before car arrive
    */
    private fun showPointer(markerState: Pair<Boolean, Pair<Boolean, String>>) {

        Timber.d("showPointer, addressList size: ${addressList.size}")
        // markerState.first shows the pointer container. second.first picks the bubble style, and
        // second.second is the minute text, where "-1" means still loading. When first is false,
        // only the container is hidden and the inner views keep their last state.
        activity?.run {
            //show pointer
            (requireView().findViewById<ImageView>(R.id.pointer_img).parent as View).setVisibility(markerState.first)
            if (markerState.first) {
                if (markerState.second.first) {
                    requireView().findViewById<ImageView>(R.id.pointer_img).setImageDrawable(getDrawableCompat(R.drawable.pointer_empty))
                    // (true, (true, "-1")) shows the empty pointer with a spinner and hides the
                    // time and unit. (true, (true, "7")) shows "7" with its unit.
                    requireView().findViewById<ProgressBar>(R.id.pointer_progress).setVisibility(markerState.second.second == "-1")
                    requireView().findViewById<TextView>(R.id.pointer_time).setVisibility(markerState.second.second != "-1")

                    if (markerState.second.second == "-1") {
                        requireView().findViewById<TextView>(R.id.pointer_time_unit).hide()
                    } else {
                        requireView().findViewById<TextView>(R.id.pointer_time).text = markerState.second.second

                        // Non-numeric text, for example "--", is still shown, but the unit becomes
                        // INVISIBLE. Unlike hide(), this keeps its space, so the bubble does not
                        // shift.
                        if (markerState.second.second.toIntOrNull() == null) {
                            requireView().findViewById<TextView>(R.id.pointer_time_unit).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.pointer_time_unit).show()
                        }
                    }
                } else {
                    // (true, (false, anything)) shows the plain pointer with no spinner, time or
                    // unit. showAddressList uses this after the address list drops to one.
                    requireView().findViewById<ImageView>(R.id.pointer_img).setImageDrawable(getDrawableCompat(R.drawable.pointer))
                    requireView().findViewById<ProgressBar>(R.id.pointer_progress).hide()
                    requireView().findViewById<TextView>(R.id.pointer_time).hide()
                    requireView().findViewById<TextView>(R.id.pointer_time_unit).hide()
                }
            }
        }
    }

    //Pass offsets of pointer view to map fragment
    private fun updatePointerPosition(peekHeight: Int, withAnimation: Boolean) {
        val heightPixelPhone =
                context?.resources?.displayMetrics?.heightPixels

        // Bottom edges are read at call time, so the offsets reflect the current layout of the
        // pointer and the line image.
        mapContoller.setOffset(
                requireView().findViewById<View>(R.id.pointer).bottom,
                requireView().findViewById<ImageView>(R.id.line).bottom
        )
    }

    override fun onMarkerPositionReceived(point: Point) {
        Timber.d("TEST01 onMarkerPositionReceived: $point, offset: ${requireView().findViewById<ImageView>(R.id.line).bottom}")
        activity?.resources?.run {
            val heightPixelPhone = displayMetrics.heightPixels.toFloat()
            // The marker's y position becomes a vertical bias. For example, y = 840 on a 2400 px
            // screen gives 0.35, so the pointer sits 35 percent of the way down its constraints.
            val ratio = point.y / heightPixelPhone
            requireView().findViewById<View>(R.id.pointer).also {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.verticalBias = ratio
                it.layoutParams = layoutParams
            }
            Timber.d("TEST01 Height pixel: $heightPixelPhone, marker: ${point.y}, offset: $ratio")
        }
    }

    /**
     * Each of the three rows follows the same rule. A value gives a two-line HTML label with a
     * close_gray end icon, and an empty value gives the plain label with arrow_next. The touch
     * listeners measure exactly this end drawable.
     */
    private fun handleOrder(order: Order) {
        activity?.run {
            if (order.comment.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_comment).text =
                        UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.comment_to_order)}</font><br><font color='$secondaryColor'>${order.comment}</font>")
                requireView().findViewById<TextView>(R.id.tv_comment)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                getDrawableCompat(R.drawable.close_gray),
                                null
                        )
            } else {
                requireView().findViewById<TextView>(R.id.tv_comment).text = getString(R.string.comment_to_order)
                requireView().findViewById<TextView>(R.id.tv_comment)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                getDrawableCompat(R.drawable.arrow_next),
                                null
                        )
            }

            if (order.passenger != null) {
                requireView().findViewById<TextView>(R.id.tv_order_for_friend).text =
                        UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.order_for_other_client)} </font><br><font color='$secondaryColor'>${order.passenger!!.name} ${order.passenger!!.lastName}</font>")
                requireView().findViewById<TextView>(R.id.tv_order_for_friend).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        getDrawableCompat(R.drawable.close_gray),
                        null
                )
            } else {
                requireView().findViewById<TextView>(R.id.tv_order_for_friend).text = getString(R.string.order_for_other_client)
                requireView().findViewById<TextView>(R.id.tv_order_for_friend).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        getDrawableCompat(R.drawable.arrow_next),
                        null
                )
            }

            // orderTime is the preorder text set through the time picker's listener and the
            // presenter.
            if (order.orderTime.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_preorder).text =
                        UiUtils.fromHtml("<font color='$primaryColor'>${this.getString(R.string.order_for_time)}</font><br><font color='$secondaryColor'>${order.orderTime}</font>")
                requireView().findViewById<TextView>(R.id.tv_preorder)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                getDrawableCompat(R.drawable.close_gray),
                                null
                        )
            } else {
                requireView().findViewById<TextView>(R.id.tv_preorder).text = getString(R.string.order_for_time)
                requireView().findViewById<TextView>(R.id.tv_preorder)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                getDrawableCompat(R.drawable.arrow_next),
                                null
                        )
            }
        }
    }

    /**
     * Recentres with animation and reverse geocoding when a location is known. restartMap calls it
     * after swapping the map.
     */
    override fun onFirstLaunch() {
        (activity as MainTaxiActivity).getCurrentLocationValue()?.also {
            mapContoller.showCurrentLocation(it, withReverse = true, withAnimation = true, withOffset = true)
        }
    }

    /**
     * The profile check, temp-order preparation and init() run on every start, including each
     * return from another screen. The GPS alert then shows if location services are off and the
     * user has not opted out.
     */
    override fun onStart() {
        super.onStart()
        presenter.checkProfileUpdates()
        presenter.prepareTempOrder()
        init()
        activity?.let {
            if (!LocationListenerMgr.isLocationEnabled(it) && !preferencesHelper.isPrefEnabled("DONT_REQUEST_LOCATION")) {
                showGPSDisabledAlertToUser()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. "OK" opens the system location settings.
     * "Reject" stores DONT_REQUEST_LOCATION, which silences both onCreate and onStart afterwards.
     */
    private fun showGPSDisabledAlertToUser() {
        activity?.run {
            AlertDialog.Builder(this, R.style.DialogTheme)
                    .setMessage(getString(R.string.determine_current_location_question))
                    .setPositiveButton(getString(R.string.button_ok)) { _, _ ->
                        this@MainFragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton(getString(R.string.button_reject)) { dialog, _ ->
                        preferencesHelper.setPref("DONT_REQUEST_LOCATION", true)
                        dialog.cancel()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        }
    }

    /**
     * Rebuilds the picker from the current order and asks the presenter to check the order. The
     * extra defaults to true both when the key is missing and when the intent or its extras are
     * null.
     */
    override fun init() {
        tuneTimePicker()
        presenter.checkOrderAndAddress(activity?.intent?.extras?.getBoolean("arg_checking_order_status_required", true)
                ?: true)
    }

    /**
     * With at least one destination, the costing request is cancelled and reissued. With only a
     * pickup, the plain order price request is cancelled and reissued instead.
     */
    internal fun startCostRequest() {
        if (addressList.size > 1) {
            presenter.cancelCostingOrderRequest()
            presenter.costingRequest()
        } else {
            presenter.cancelOrderPriceRequest()
            presenter.getOrderPrice()
        }
    }

    /**
     * A null city means the marker is outside every service area. The city's phone becomes the
     * activity's dispatcher phone.
     */
    override fun onPolygonDetect(city: City?) {
        activity?.run {
            val profileTemp = presenter.getProfile()
            Timber.d("MAP_CALLBACK onPolygonDetect: ${city?.cityName}, profile.cityId: ${profileTemp.cityId}")

            city?.also {
                (this as MainTaxiActivity).dispatcherPhone = it.phone
            }
            var cityWasChanged = false

            // A profile cityId of "0", or a change the presenter detects, stores the new city id
            // and currency, saves the profile and updates the pointer offsets.
            if (city != null && (profileTemp.cityId == "0" || presenter.isCityChanged(city))) {
                profileTemp.cityId = city.cityId
                profileTemp.balanceCurrency = city.currency

                //update profile with current city id
                presenter.updateProfile(profileTemp)
                updatePointerPosition(behaviorContent?.peekHeight ?: 0, false)
                cityWasChanged = true
            }
            if (city != null) {
                addressIsSupported = true
                val savedTariffList = presenter.getLocalTariffList()
                Timber.d("Saved tariff list size = '${savedTariffList.size}'")

                val lastTariffListUpdateTime = preferencesHelper.getText("save_tariff")
                // The saved text is parsed with toLong, so it must be a millisecond count. Six
                // hours is 21,600,000 ms: a list saved at time T stays fresh until T + 21,600,000.
                val isValidDate = lastTariffListUpdateTime.isNotEmpty() && lastTariffListUpdateTime.toLong() + 6 * 60 * 60 * 1000 > Date().time
                val isTariffListValid = savedTariffList.isNotEmpty()
                val isTariffListEmpty = !cityWasChanged

                Timber.d("Params: $isValidDate, $isTariffListValid, $isTariffListEmpty")
                // The stored list is reused only when it is fresh, non-empty and the city did not
                // change. Otherwise tariffs are requested again, and history addresses too when
                // both cityId and phone are non-empty.
                if (isValidDate && isTariffListValid && isTariffListEmpty) {
                    Timber.e("Tariff adapter is empty")
                    presenter.refreshTariffList(tariffGroup?.groupId)
                } else {
                    presenter.getTariffListRequest()

                    if (profileTemp.cityId.isNotEmpty() && profileTemp.phone.isNotEmpty()) {
                        presenter.getClientHistoryAddress(profileTemp)
                    }
                }
            } else {
                addressIsSupported = false
                // Outside the area, the list becomes a single FAKE address labelled "not
                // supported". showAddressList then skips onUpdatePoints, and updateAddressBlock
                // prints the label as plain text. The tariff list is cleared.
                presenter.updateAddresses(arrayListOf(Address(true, "FAKE", getString(R.string.not_supported_by_service))), false)
                presenter.clearTariffList()
            }
            // The views below follow addressIsSupported. The contact row also needs a city phone
            // containing a digit: ".*\d.*" matches "+1 555" but not "n/a".
            if (!addressIsSupported) {
                requireView().findViewById<RecyclerView>(R.id.rv_tariff).setVisibility(show = false)
            }
            (requireView().findViewById<MotionLayout>(R.id.layout_parent_full).parent as View).setVisibility(
                    addressIsSupported
            )
            (this as MainTaxiActivity).findViewById<LinearLayout>(R.id.ll_contact_us).setVisibility(
                    addressIsSupported && !city?.phone.isNullOrEmpty() && city?.phone?.matches(".*\\d.*".toRegex()) == true
            )
            requireView().findViewById<TextView>(R.id.tv_big_warning).setVisibility(!addressIsSupported)
            requireView().findViewById<LinearLayout>(R.id.button_container).setVisibility(addressIsSupported)
            // Re-run each time, because the location button's anchor and the sheet state depend on
            // addressIsSupported.
            configBottomContainer()
        }
    }

    /**
     * Only handles the return from the internet connectivity panel opened in
     * showNetworkErrorDialog. Any earlier callback is released first, and then one is registered
     * for the default network request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS -> {
                val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                releaseNetworkCallback(connectivityManager)
                val callback = object : ConnectivityManager.NetworkCallback() {
                    // A newly available network triggers the dialog's left action, which dismisses
                    // the dialog and retries through listener.onRepeat. Both callbacks unregister
                    // themselves after their first event.
                    override fun onAvailable(network: Network) {
                        dialogError?.listener?.onLeftClick()
                        connectivityManager.unregisterNetworkCallback(this)
                    }

                    override fun onLost(network: Network) {
                        connectivityManager.unregisterNetworkCallback(this)
                    }
                }
                val builder = NetworkRequest.Builder()
                networkCallback = callback
                connectivityManager.registerNetworkCallback(builder.build(), callback)
            }
        }
    }

    /**
     * The field is cleared before unregistering. The catch covers the IllegalArgumentException
     * that ConnectivityManager throws when a callback has already unregistered itself in
     * onAvailable or onLost.
     */
    private fun releaseNetworkCallback(connectivityManager: ConnectivityManager?) {
        val callback = networkCallback ?: return
        networkCallback = null
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
        }
    }

    /**
     * Stops order-info polling and drops any connectivity callback. The safe cast accepts a null
     * context.
     */
    override fun onDestroy() {
        runnableOrderInfo?.also {
            handlerOrderInfo?.removeCallbacks(it)
        }
        releaseNetworkCallback(context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        super.onDestroy()
    }

    /**
     * Only one error dialog is shown at a time. Left retries the failed request. Right opens the
     * internet panel on Android Q and above, whose return is handled in onActivityResult. On older
     * versions it opens roaming settings and resets the screen state, so the action button is
     * enabled again.
     */
    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        if (dialogError.isNotShowing()) {
            dialogError = HasNoConnectionDialog(
                    getString(R.string.error_connecting_internet),
                    getString(R.string.button_repeat),
                    getString(R.string.button_to_settings),
                    object : HasNoConnectionDialog.DialogActionListener {
                        override fun onLeftClick() {
                            dialogError?.dialog?.dismiss()
                            listener.onRepeat()
                        }

                        override fun onRightClick() {
                            dialogError?.dialog?.dismiss()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                startActivityForResult(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS)
                            } else {
                                startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                                showScreenState(ScreenState.Success())
                            }
                        }
                    })
            dialogError?.isCancelable = false
            dialogError?.show(requireActivity().supportFragmentManager)
        }
    }

    override fun prepareCarsRequest() {
        presenter.tariff?.let {
            if (!it.forShop) {
            } else {
            }
        }
    }

    /**
     * Only applies while the address is supported and the list holds just the pickup. A pickup
     * chosen by autocomplete ignores the first reverse result and switches to ROUTE, so the next
     * marker move is geocoded normally.
     */
    override fun onReverseReceived(address: Address) {
        Timber.d("onReverseReceived $address $addressIsSupported")
        if (addressIsSupported && addressList.size <= 1) {
            if (addressList[0].useType == "AUTOCOMPLETE") {
                addressList[0].useType = "ROUTE"
                return
            } else {
                // A GPS result is relabelled with the localized "address by GPS" text and the city
                // is cleared. The hash is recomputed as MD5 over city, street, house, label, lat
                // and lon joined together.
                if (address.isGps) {
                    address.label = getString(R.string.address_by_gps)
                    address.street = address.label
                    address.city = ""
                    address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
                }
                addressList[0] = address
                presenter.updateAddresses(addressList, true)
            }
        }
        // Runs whether or not the pickup was replaced, so any reverse result marks the address as
        // supported.
        addressIsSupported = true
    }

    /**
     * The coordinates are stored before the request, so openAutocompleteDialog can send them as
     * user_coords_key.
     */
    override fun onReverseRequest(newMarkerCoords: LatLng) {
        markerLocation = newMarkerCoords
        presenter.requestReverse(newMarkerCoords)
    }

    /**
     * Only a single pickup that did not come from autocomplete is changed. State 1 shows
     * "locating" and state 2 shows "loading", both as FAKE. Other states push the address
     * unchanged. The address object is mutated in place.
     */
    override fun onMapChangedState(state: Int) {
        activity?.run {
            if (addressList.size == 1 && addressList[0].useType != "AUTOCOMPLETE") {
                var changingAddress = addressList[0]
                when (state) {
                    1 -> {
                        changingAddress.label = getString(R.string.locating)
                        changingAddress.city = ""
                        changingAddress.useType = "FAKE"
                    }
                    2 -> {
                        changingAddress.label = getString(R.string.loading)
                        changingAddress.city = ""
                        changingAddress.useType = "FAKE"
                    }
                }
                addressList[0] = changingAddress
                presenter.updateAddresses(addressList, false)
            }
        }
    }

    override fun onReceiveDurations(minute: Int) {
        Timber.d("onReceiveDurations $minute")
        // Wrapped as (true, (true, minutes)). For example, 4 becomes "4" with a visible unit in
        // showPointer.
        presenter.updateMarker(Pair(true, Pair(true, "$minute")))
    }

    /**
     * The pointer is shown first. With destinations it is then set INVISIBLE, keeping its space.
     * With only the pickup it stays visible.
     */
    override fun setMarkerState(markerState: Pair<Boolean, Pair<Boolean, String>>) {
        Timber.d("setMarkerState ${markerState.first} ${markerState.second}")
        requireView().findViewById<View>(R.id.pointer).show()
        presenter.updateMarker(markerState)

        try {
            if (addressList.size > 1) {
                requireView().findViewById<View>(R.id.pointer).visibility = View.INVISIBLE
            } else {
                if (!markerState.first) {
                    requireView().findViewById<View>(R.id.pointer).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The pickup label is used as is for FAKE addresses or when it already contains the house.
     * Otherwise ", house" is appended: "Main St" with "5" gives "Main St, 5". An empty house
     * always matches contains, so the label stays alone.
     */
    override fun updateAddressBlock(list: List<Address>) {
        val addressLabel = when (list[0].useType) {
            "FAKE" -> list[0].label
            else -> when {
                list[0].label.contains(list[0].house) -> list[0].label
                else -> "${list[0].label}, ${list[0].house}"
            }
        }
        when {
            (list[0].useType == "FAKE" || list[0].isGps) -> requireView().findViewById<TextView>(R.id.tv_search_address).text = "$addressLabel\n"
            else -> requireView().findViewById<TextView>(R.id.tv_search_address).text =
                    UiUtils.fromHtml("<font color='$primaryColor'>$addressLabel</font><br/><font color='$secondaryColor'>${list[0].city}</font>")
        }

        presenter.tariff?.let {
            // The destination row, its icon and the divider are hidden only for a one_only tariff
            // without price offering.
            requireView().findViewById<TextView>(R.id.tv_add_address).setVisibility(it.addressCount != "one_only" || it.allowOfferPrice)
            requireView().findViewById<ImageView>(R.id.ic_last_address).setVisibility(it.addressCount != "one_only" || it.allowOfferPrice)
            requireView().findViewById<View>(R.id.vertical_view).setVisibility(it.addressCount != "one_only" || it.allowOfferPrice)
            when {
                (it.addressCount != "one_only" || it.allowOfferPrice) -> {
                    // The plus icon appears only after a destination exists. The first destination
                    // is added through tv_add_address.
                    requireView().findViewById<ImageView>(R.id.ic_add_address).setVisibility(list.size > 1)

                    when (list.size) {
                        1 -> requireView().findViewById<TextView>(R.id.tv_add_address).text = "${getString(R.string.specify_destination_address)}\n"
                        2 -> {
                            val destinationAddressLabel = when {
                                list[1].label.contains(list[1].house) -> list[1].label
                                else -> "${list[1].label}, ${list[1].house}"
                            }
                            // The second line shows the route summary when it has been computed,
                            // and otherwise the destination's city.
                            val additionalInfo = when (costingData.isEmpty()) {
                                true -> list[1].city
                                else -> costingData
                            }
                            requireView().findViewById<TextView>(R.id.tv_add_address).text =
                                    UiUtils.fromHtml("<font color='$primaryColor'>$destinationAddressLabel</font><br/><font color='$secondaryColor'>$additionalInfo</font>")

                            val addInfo = additionalInfo

                            //without this listener it's impossible to get line count
                            requireView().findViewById<TextView>(R.id.tv_add_address).viewTreeObserver.addOnGlobalLayoutListener(
                                    AddressBlockLayoutListener(addInfo, this, list)
                            )
                        }
                        else -> {
                            // Stops count every address except the pickup. For example, four
                            // addresses give "3" with the plural form from R.plurals.stops.
                            val stops = resources.getQuantityString(R.plurals.stops, list.size - 1)
                            if (costingData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.tv_add_address).text = "${list.size - 1} $stops\n"
                            } else {
                                val numberStops = "${list.size - 1}"
                                requireView().findViewById<TextView>(R.id.tv_add_address).text =
                                        UiUtils.fromHtml("<font color='$primaryColor'>$numberStops $stops</font><br/><font color='$secondaryColor'>$costingData</font>")
                            }
                        }
                    }
                }
                else -> requireView().findViewById<ImageView>(R.id.ic_add_address).hide()
            }
        }
        // Posted so the new address text has been laid out before the peek height adds
        // addresses_block.height.
        requireView().findViewById<View>(R.id.addresses_block).post {
            configPeekHeight()
        }
    }

    /**
     * With duration 0 and distance above 0, only the kilometre part is written, without a comma.
     * If both are 0 the result is empty, and updateAddressBlock falls back to the city. Nothing is
     * redrawn here.
     */
    override fun showOrderSummaryData(duration: Double, distance: Double) {
        costingData = StringBuilder().also {
            if (duration > 0) {
                it.append("${RoundUtils.getCostInteger(duration)} ${getString(R.string.unit_minute)}")
            }
            if (distance > 0) {
                if (duration > 0) {
                    it.append(", ")
                }
                it.append("${RoundUtils.getCostInteger(distance)} ${getString(R.string.unit_kilometer)}")
            }
        }.toString()
    }

    /**
     * Builds a controller for the given map option with the same 35 percent height and puts it in
     * the same container and tag, then recentres on the current location.
     */
    override fun restartMap(mapOption: Int) {
        mapContoller = MapFactory.getFragmentMap(
                mapOption,
                this,
                (resources.displayMetrics.heightPixels * 0.35).toInt(),
                activeState = false,
                allowOutsideZone = false
        )
        activity?.supportFragmentManager?.beginTransaction()?.let {
            it.replace(R.id.container_map, mapContoller as Fragment, "map_factory_key").commit()
        }
        onFirstLaunch()
    }

    //Hide bottom content while the map is touched and show it again on release
    override fun onMotionAction(action: Int) {
        // Press hides the sheet and release schedules its return. Other actions, such as move, are
        // ignored.
        when (action) {
            MotionEvent.ACTION_DOWN -> hideContent()
            MotionEvent.ACTION_UP -> showContent()
        }
    }

    private fun hideContent() {
        // The pending return is cancelled first, so repeated touches keep the sheet down. Each
        // view slides down by its own height, which moves it fully off the bottom.
        handlerBottomList.removeCallbacks(runnableBottomTranslation)
        requireView().findViewById<FrameLayout>(R.id.bottom_container).animate().translationY(requireView().findViewById<FrameLayout>(R.id.bottom_container).height.toFloat())?.setDuration(300)
        requireView().findViewById<LinearLayout>(R.id.button_container).animate().translationY(requireView().findViewById<LinearLayout>(R.id.button_container).height.toFloat())?.setDuration(300)
    }

    private fun showContent() {
        // A new press within this 1000 ms cancels the return.
        handlerBottomList.postDelayed(runnableBottomTranslation, 1000)
    }

    //Init check for order info with action on MainPresenter Interface
    override fun initCheckingOrderInfo(status: Boolean, isBack: Boolean) {
        // check order information
        if (status) {
            // Any earlier poll is cancelled. Inside the runnable, this is the Runnable itself,
            // since postDelayed needs one, so each run requests order info and re-posts itself
            // 5000 ms later. The first request runs immediately.
            runnableOrderInfo?.also {
                handlerOrderInfo?.removeCallbacks(it)
            }
            val runnableTemp = runnable {
                presenter.requestOrderInfo()
                handlerOrderInfo?.postDelayed(this, (5 * 1000).toLong())
            }
            val handlerTemp = Handler(Looper.getMainLooper())
            handlerTemp.post(runnableTemp)
            handlerOrderInfo = handlerTemp
            runnableOrderInfo = runnableTemp
        } else {
            // Stopping is a no-op if polling never started. The fields are not cleared, so this
            // branch stays active on later calls. isBack additionally resets every car model
            // filter and starts tracking.
            if (handlerOrderInfo != null || runnableOrderInfo != null) {
                runnableOrderInfo?.also {
                    handlerOrderInfo?.removeCallbacks(it)
                }

                if (isBack) {
                    presenter.resetAllCheckedCarModelList()
                    presenter.startTracking()
                }
            }
        }
    }

    /**
     * The screen state is reset first, so the action button is enabled behind the warning.
     */
    override fun showOrderCreationWarning() {
        showScreenState(ScreenState.Success())
        activity?.let {
            WarningDialog().show(it.supportFragmentManager)
        }
    }

    /**
     * Back navigation is allowed for every type except TAXI_OFFERED. The offered price is added
     * only when non-null. NEW_TASK is set because the intent starts a new tracking screen from
     * this context.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String, offeredPrice: String?) {
        Timber.d("started order: ${order.status}")
        val startIntent = Intent(context, TrackingActivity::class.java)
        offeredPrice?.also {
            startIntent.putExtra("offered_price", offeredPrice)
        }
        startIntent.putExtra("arg_allow_back_action", orderType != "TAXI_OFFERED")
                .putExtra("arg_is_back_to_main", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", orderId)
                .putExtra("number", orderNumber)
                .putExtra("type", orderType)
        startActivity(startIntent)
        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * A null profile is ignored. Without a city id, the map is asked to update the tenant city and
     * the camera moves to the current marker.
     */
    override fun showProfile(profile: Profile?) {
        profile ?: return
        activity?.let {
            this.profile = profile
            mapContoller.setProfile(profile)
            if (profile.cityId.isEmpty()) {
                mapContoller.onUpdateTenantCity()
            }

            if (profile.cityId.isEmpty()) {
                mapContoller.getMarkerCoords()?.let { mapContoller.moveCameraToPoint(it, true, true, false) }
            }

            tariffAdapter?.let {
            }
            // The label and the top icon come from BusinessUtils for the profile's payment type.
            requireView().findViewById<TextView>(R.id.tv_payment_type).text = BusinessUtils.getPaymentLabel(it, profile.paymentType)
            requireView().findViewById<TextView>(R.id.tv_payment_type)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            BusinessUtils.getPaymentIcon(it, profile.paymentType),
                            null,
                            null
                    )
        }
    }

    /**
     * Stores the order, gives it to the map and redraws the comment, passenger and preorder rows.
     */
    override fun showOrder(orderEntity: Order) {
        Timber.d("Order is showing: %s", orderEntity)
        this.order = orderEntity
        mapContoller.setOrder(orderEntity)
        handleOrder(orderEntity)
    }

    override fun showTariffOptionsAllowed(areAllowed: Boolean, hasSelectedOptions: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_wishes).setVisibility(areAllowed)
        requireView().findViewById<View>(R.id.dv_wishes).setVisibility(areAllowed)
        if (areAllowed) {
            if (hasSelectedOptions) {
                requireView().findViewById<TextView>(R.id.tv_wishes)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.close_gray),
                                null
                        )
                requireView().findViewById<TextView>(R.id.tv_wishes).text =
                        UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.wishes)}</font><br><font color='$secondaryColor'>${presenter.getTariffOptionNames(presenter.tariff!!.tariffId)}</font>")
                // The listener removes itself first, because rewriting the text triggers another
                // layout.
                requireView().findViewById<TextView>(R.id.tv_wishes).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        requireView().findViewById<TextView>(R.id.tv_wishes).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (requireView().findViewById<TextView>(R.id.tv_wishes).lineCount > 2) {
                            val s = requireView().findViewById<TextView>(R.id.tv_wishes).text.subSequence(
                                    getString(R.string.wishes).length,
                                    requireView().findViewById<TextView>(R.id.tv_wishes).layout.getLineEnd(1) - 1
                            ).toString()
                            val modifiedString = "${s.subSequence(0, s.length - 4)}..."
                            requireView().findViewById<TextView>(R.id.tv_wishes).text =
                                    UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.wishes)}</font><br><font color='$secondaryColor'>$modifiedString</font>")
                        }
                    }
                })
            } else {
                requireView().findViewById<TextView>(R.id.tv_wishes)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.arrow_next),
                                null
                        )
                requireView().findViewById<TextView>(R.id.tv_wishes).text = getString(R.string.wishes)
            }
        }
    }

    //Set checkout label and options for the tariff, then request cars and cost if necessary
    override fun showTariff(tariff: Tariff, isBackgroundRequiredRequest: Boolean) {
        // Only the checkout text depends on the tariff type. Link and shop tariffs also lock the
        // sheet's swipe and hide the option rows.
        tariff?.let {
            if (it.tariffType == Tariff.TARIFF_TYPE_LINK) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).text = activity?.getString(R.string.navigation_drawer_open)
            } else if (it.tariffType == Tariff.TARIFF_TYPE_SHOP) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).text = activity?.getString(R.string.select_products)
            } else if (it.tariffType == Tariff.TARIFF_TYPE_PRICE_OFFERING) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).text = activity?.getString(R.string.price_offer)
            } else if (it.tariffType == Tariff.TARIFF_TYPE_QUANTITATIVE) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).text = activity?.getString(R.string.button_select)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).text = activity?.getString(R.string.button_checkout)
            }
            showCarFilterList(presenter.isCarFilerSizeEmpty())
            behaviorContent?.setSwipeEnabled(!it.forShop && it.tariffLink != "1")
            when {
                (it.tariffLink == "1" || it.forShop) -> {
                    requireView().findViewById<View>(R.id.other_divider).hide()
                    requireView().findViewById<LinearLayout>(R.id.other_buttons).hide()
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.other_buttons).show()
                }
            }
        }

        // Cars and cost are requested only once the pickup has a non-empty latitude. lat is a
        // nullable string, so both checks are needed.
        if (isBackgroundRequiredRequest) {
            when {
                (addressList[0].lat != null && addressList[0].lat!!.isNotEmpty()) -> {
                    mapContoller.showFreeCars(emptyList())
                    prepareCarsRequest()
                    startCostRequest()
                }
                else -> {
                    Timber.e("address list item is empty")
                }
            }
        }
    }

    override fun showTariffList(list: List<Tariff>, isFromHistoryRequest: Boolean) {
        Timber.d("showTariffList, profile curr: ${profile?.balanceCurrency}, isLongNames: $isFromHistoryRequest")
        tariffAdapter?.setItems(list)
        // An empty list hides the tariff row, and configPeekHeight then counts it as 0.
        requireView().findViewById<RecyclerView>(R.id.rv_tariff).setVisibility(list.isNotEmpty())
    }

    override fun showTariffGroup(tariffGroup: TariffGroup) {
        tariffGroup?.let {
            // Stored for onPolygonDetect's local refresh, which passes this group's id.
            this.tariffGroup = it
        }
    }

    override fun showTariffGroupList(list: List<Pair<Boolean, TariffGroup>>) {
        tariffGroupList = list.toMutableList()
        requireView().findViewById<RecyclerView>(R.id.rv_tariff_groups).setVisibility(list.isNotEmpty())
        // The adapter is only updated once the profile is known. Until then, only the list field
        // and visibility change.
        if (list.isNotEmpty()) {
            profile?.let {
                tariffGroupAdapter.setItems(list, it)
            }
        }
    }

    /**
     * The parameter shadows the field and is copied into a fresh mutable list. startCostRequest
     * runs after the assignment, so it sees the new size. With one address, the marker is reset to
     * the plain pointer.
     */
    override fun showAddressList(addressList: List<Address>, needReloadPrice: Boolean) {
        Timber.d("showAddressList: ${addressList.size}, isShouldCostRequest: $needReloadPrice")
        this.addressList = addressList.toMutableList()
        requireView().findViewById<View>(R.id.pointer).setVisibility(addressList.size <= 1)
        mapContoller.setAddressList(addressList)
        if (addressList[0].useType != "FAKE") {
            mapContoller.onUpdatePoints(false)
        }
        if (addressList.size == 1) {
            presenter.updateMarker(Pair(true, Pair(false, "-1")))
        }
        when {
            needReloadPrice -> {
                startCostRequest()
                prepareCarsRequest()
            }
        }
        updateAddressBlock(addressList)
    }

    private fun openCommentDialog() {
        if (commentDialog.isNotShowing()) {
            // The comment is trimmed before saving, so whitespace-only input becomes empty and the
            // row shows its plain label.
            commentDialog = OrderCommentDialog(order.comment, object : OrderCommentDialog.OnCommentUpdatedListener {
                override fun onCommentUpdated(orderComment: String) {
                    order.comment = orderComment.trim()
                    presenter.updateOrder(order)
                }
            })
            commentDialog?.show(requireActivity().supportFragmentManager)
        }
    }

    private fun openPassengerDialog() {
        activity?.let {
            if (passengerDialog.isNotShowing()) {
                passengerDialog = SelectPassengerDialog(order.passenger, object : SelectPassengerDialog.OnPassengerSelectedListener {
                    override fun onSelected(passenger: Passenger?) {
                        order.passenger = passenger
                        presenter.updateOrder(order)
                    }
                })
                passengerDialog?.show(it.supportFragmentManager)
            }
        }
    }

    private fun openCarFilterDialog() {
        activity?.let {
            if (carFilterDialog.isNotShowing()) {
                // Requires both a profile and a selected tariff. After an update, the label is
                // redrawn, with 0 selected giving the default, cars are reloaded when the pickup
                // has coordinates, and the cost is requested again.
                carFilterDialog = CarFilterDialog(profile!!, presenter.tariff!!.tariffId, object : CarFilterDialog.OnCarFilterUpdatedListener {
                    override fun onCarFilterUpdated(checkedCarModelList: List<CarModel>, currentSize: Int) {
                        showCarFilterList(currentSize == 0)
                        if (addressList[0].lat != null && addressList[0].lat!!.isNotEmpty()) {
                            mapContoller.showFreeCars(emptyList())
                            prepareCarsRequest()
                        }
                        startCostRequest()
                    }
                })
                carFilterDialog?.show(it.supportFragmentManager)
            }
        }
    }

    /**
     * Same layout as the wishes row: the detail line lists the excluded models and is cut after
     * two lines using the same index rule.
     */
    private fun showCarFilterList(isDefaultText: Boolean) {
        when {
            !isDefaultText -> {
                requireView().findViewById<TextView>(R.id.tv_car_filter).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.close_gray),
                        null
                )
                requireView().findViewById<TextView>(R.id.tv_car_filter).text =
                        UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.filter_by_car_model)}</font><br><font color='$secondaryColor'>${getString(R.string.except)} ${presenter.getCheckedCarModelNames()}</font>")
                requireView().findViewById<TextView>(R.id.tv_car_filter).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        requireView().findViewById<TextView>(R.id.tv_car_filter).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (requireView().findViewById<TextView>(R.id.tv_car_filter).lineCount > 2) {
                            val s = requireView().findViewById<TextView>(R.id.tv_car_filter).text.subSequence(
                                    getString(R.string.filter_by_car_model).length,
                                    requireView().findViewById<TextView>(R.id.tv_car_filter).layout.getLineEnd(1) - 1
                            ).toString()
                            val modifiedString = "${s.subSequence(0, s.length - 4)}..."
                            requireView().findViewById<TextView>(R.id.tv_car_filter).text =
                                    UiUtils.fromHtml("<font color='$primaryColor'>${getString(R.string.filter_by_car_model)}</font><br><font color='$secondaryColor'>$modifiedString</font>")
                        }
                    }
                })
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_car_filter).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.arrow_next),
                        null
                )
                requireView().findViewById<TextView>(R.id.tv_car_filter).text = getString(R.string.filter_by_car_model)
            }
        }
    }

    override fun showMarker(markerInfo: Pair<Boolean, Pair<Boolean, String>>) {
        showPointer(markerInfo)
    }

    override fun showRouteLine(areaPointList: Pair<List<RouteLinePoint>, List<LatLng>>) {
        // Posted to the UI thread because these callbacks can arrive from other threads. Nothing
        // runs if the fragment is detached.
        activity?.runOnUiThread(ShowRouteLineRunnable(mapContoller, this, areaPointList))
    }

    override fun showCarList(list: List<Car>) {
        activity?.runOnUiThread(ShowCarListRunnable(mapContoller, this, list))
    }

    /**
     * The initial date is the current order time if one is set, otherwise now plus 10 minutes, so
     * 14:00 gives 14:10. The maximum is one month ahead. The picker is only built when a profile
     * exists.
     */
    private fun tuneTimePicker() {
        val initialDate = (if (order.orderTime.isNotEmpty()) DateUtils.getFakeTimeFromString(order.orderTime, profile!!) else null)
                ?: Calendar.getInstance().apply { time = Date(); add(Calendar.MINUTE, 10) }.time
        val maxDate = Calendar.getInstance().apply { time = Date(); add(Calendar.MONTH, 1) }.time
        profile?.let {
            timePicker = SlideDateTimePicker.Builder(requireActivity().supportFragmentManager)
                    .setListener(DateTimeListener(it, object : DateTimeListener.OnAction {
                        override fun setTime(time: String) {
                            presenter.prepareOrderTime(time)
                            startCostRequest()
                        }
                    }))
                    .setInitialDate(initialDate)
                    .setIs24HourTime(true)
                    .setNotShowNow(false)
                    .setMaxDate(maxDate)
                    .setIndicatorColor(Color.parseColor("#" + Integer.toHexString(requireActivity().getColorFromAttr(R.attr.accent_bg)).substring(2)))
                    .setLineColor(Color.parseColor("#" + Integer.toHexString(requireActivity().getColorFromAttr(R.attr.accent_bg)).substring(2)))
                    .build(requireActivity())
        }
    }

    /*
        Required to configure behaviour when user tap button
     */
    override fun showScreenState(state: ScreenState) {
        // Loading hides the checkout text, shows the spinner, disables the action button and hides
        // the keyboard. Warning shows its non-null message in a snackbar. Any state other than
        // Loading restores the button.
        requireView().findViewById<AppCompatTextView>(R.id.tv_checkout).setVisibility(state !is ScreenState.Loading)
        requireView().findViewById<ProgressBar>(R.id.loading_dialog).setVisibility(state is ScreenState.Loading)
        requireView().findViewById<CardView>(R.id.action_button).isEnabled = state !is ScreenState.Loading
        when (state) {
            is ScreenState.Loading -> UiUtils.hideKeyboard(requireActivity(), null)
            is ScreenState.Warning -> UiUtils.showSnackBar(state.errorMessage!!, requireActivity())
            else -> {}
        }
    }

    //Function for showing car duration before car comes to main order point
    override fun showCarsDuration(list: List<Int>) {
        activity?.runOnUiThread(ShowCarsDurationRunnable(mapContoller, this, list))
    }
}
