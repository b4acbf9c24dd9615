/*
 * Shows the tracking screen for one order. The "type" extra picks the start screen of an inner
 * navigation graph, and the order extras are handed to that graph as argument defaults. A map can
 * sit above a bottom sheet that holds the screen. The presenter is built from the same extras;
 * through initVars it creates the map, and through showScreenState it reveals the content once and
 * sets up the sheet. Button and map visibility are asked of the fragment currently hosted, through
 * TrackingInterface. Location fixes reach the map through the currentLocation LiveData, and
 * updates run only between onResume and onPause.
 */
package com.galrevan.pro.ui.tracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.other.maps.MapContoller
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.ui.view.behavior.LockableBottomSheetBehavior
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.KotlinConstraintSet
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_tracking.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class TrackingActivity : MvpLocalizedCompatActivity(), MapFactory.MapFragmentCallback, TrackingView {
    private val presenter: TrackingPresenter by moxyPresenter {

        // The factory runs on first access to the presenter, which can come before onCreate, so it
        // fills the lateinit fields itself. A missing extra becomes the text "null" through
        // toString() or, for offered_price, which most callers leave out, the string template.
        id = intent.extras!!.getString("id").toString()
        type = intent.extras!!.getString("type").toString()
        number = intent.extras!!.getString("number").toString()
        offeredPrice = "${intent.extras!!.getString("offered_price")}"

        return@moxyPresenter TrackingPresenter(
            get(), get(), get(), get(), get(),
            id, type
        )
    }

    lateinit var offeredPrice: String
    lateinit var profile: Profile
    lateinit var navHostFragment: NavHostFragment
    lateinit var id: String
    lateinit var type: String
    lateinit var number: String
    lateinit var titleText: String
    var isScreenPrepared = false
    var behaviorContent: LockableBottomSheetBehavior<FrameLayout>? = null
    private var statusId: String? = null
    var allowBackAction = true
    var mapContoller: MapContoller? = null
    var currentLocation: MutableLiveData<LatLng> = MutableLiveData<LatLng>()
    private var isFirstLocationShown = false
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var navController: NavController
    var isBackToMain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking)

        // These reads overwrite whatever the presenter factory stored. getString with a default
        // returns the default only when the key is absent, so a missing offered_price becomes "0"
        // here rather than "null", and a missing title becomes an empty string.
        id = intent.extras!!.getString("id").toString()
        type = intent.extras!!.getString("type").toString()
        number = intent.extras!!.getString("number").toString()
        titleText = intent.extras!!.getString("title", "").toString()
        offeredPrice = intent.extras!!.getString("offered_price", "0").toString()
        allowBackAction = intent.extras!!.getBoolean("arg_allow_back_action", true)
        isBackToMain = intent.extras!!.getBoolean("arg_is_back_to_main", false)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Each location in a batch is posted, but LiveData keeps only the latest posted value, so
        // observers see the newest fix and not every one.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                for (location in locationResult.locations) {
                    currentLocation.postValue(LatLng(location.latitude, location.longitude))
                }
            }
        }
        // Seeds currentLocation from the cached fix so the map can be centred before the first
        // live update arrives; it does nothing while fine location is not granted.
        getLastKnowLocation()

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(allowBackAction)

        // Same condition that initVars uses to create the map, so the toolbar is made transparent
        // only for screens that will carry a map.
        if (type != "SHOP" || preferencesHelper.isPrefEnabled("PREF_SHOW_COURIER_ON_THE_MAP")) {
            toolbar.background.alpha = 0
        }

        // Both TRIP and SHOP pin the content's top to the bottom of the app bar. The overload with
        // a margin is used only when the set supplies one.
        if (type == "TRIP") {
            if (titleText.isNotEmpty()) supportActionBar?.title = titleText
            val set = KotlinConstraintSet()
            set.clone(root)
            val margin = set.margin
            if (margin == null) {
                set.connect(
                    R.id.content,
                    ConstraintSet.TOP,
                    R.id.app_bar_layout,
                    ConstraintSet.BOTTOM
                )
            } else {
                set.connect(
                    R.id.content,
                    ConstraintSet.TOP,
                    R.id.app_bar_layout,
                    ConstraintSet.BOTTOM,
                    margin
                )
            }
            set.applyTo(root)
        } else if (type == "SHOP") {
            // The number is read again from the extras for the title, so a missing "number" shows
            // as "null" through the string template.
            supportActionBar?.title =
                "${getString(R.string.order)} \u2116${intent.extras!!.getString(
                    "number"
                )}"

            val set = KotlinConstraintSet()
            set.clone(root)
            val marginShop = set.margin
            if (marginShop == null) {
                set.connect(
                    R.id.content,
                    ConstraintSet.TOP,
                    R.id.app_bar_layout,
                    ConstraintSet.BOTTOM
                )
            } else {
                set.connect(
                    R.id.content,
                    ConstraintSet.TOP,
                    R.id.app_bar_layout,
                    ConstraintSet.BOTTOM,
                    marginShop
                )
            }
            set.applyTo(root)
        }

        // The graph is inflated by hand instead of coming from the layout, so its start
        // destination and arguments can be chosen at runtime. Both must be set before assigning
        // navController.graph, because assigning it navigates to the start destination.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.tracking_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.tracking_navigation)
        navController = navHostFragment.navController

        // Any type not listed falls back to the taxi screen.
        val destinationId = when (type) {
            "TAXI" -> R.id.nav_tracking_taxi
            "TAXI_OFFERED" -> R.id.nav_tracking_taxi_fake
            "SHOP" -> R.id.nav_tracking_shop
            "TRIP" -> R.id.nav_tracking_trip
            else -> R.id.nav_tracking_taxi
        }

        // Arguments are added at graph level as default values, so the start destination receives
        // id, type, number and offered_price without a navigate call that carries a bundle.
        graph.addArgument(
            "id",
            NavArgument.Builder().setDefaultValue(id).build()
        )
        graph.addArgument(
            "type",
            NavArgument.Builder().setDefaultValue(type).build()
        )
        graph.addArgument(
            "number",
            NavArgument.Builder().setDefaultValue(number).build()
        )
        graph.addArgument(
            "offered_price",
            NavArgument.Builder().setDefaultValue(offeredPrice).build()
        )
        graph.startDestination = destinationId
        navController.graph = graph

        // Once onBlocked has stored DONT_REQUEST_LOCATION as true, the screen no longer prompts on
        // open; the location button still prompts.
        if (!preferencesHelper.isPrefEnabled("DONT_REQUEST_LOCATION")) {
            checkLocationPermissions()
        }
        // Centres the map only on the first fix that arrives after mapContoller exists. If a fix
        // comes before initVars has created the map, the flag stays false and the next fix
        // retries; for example, fix 1 comes with no map and nothing happens, then fix 2 comes with
        // the map and the map is centred without animation.
        currentLocation.observe(this, Observer { location ->
            location?.let {
                if (!isFirstLocationShown) mapContoller?.let { map ->
                    map.showCurrentLocation(
                        it,
                        withAnimation = false,
                        withOffset = true,
                        withReverse = true
                    )
                    isFirstLocationShown = true
                }
            }
        })
        // Re-requests permission if needed, then animates to the latest known fix. Nothing moves
        // while no fix has been received.
        btn_location.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                checkLocationPermissions()
                currentLocation.value?.let {
                    mapContoller?.showCurrentLocation(
                        it,
                        withAnimation = true,
                        withOffset = true,
                        withReverse = true
                    )
                }
            }
        })

        // These starting values hold only until onResume, which runs after onCreate and clears the
        // toolbar alpha again. The sheet's real margins come later from configBehavior.
        val containerParams = tracking_host_fragment.layoutParams as ViewGroup.MarginLayoutParams
        containerParams.setMargins(0, 0, 0, 0)
        tracking_host_fragment.layoutParams = containerParams
        toolbar.background.alpha = 255

        bottom_controls.hide()

        // The cast throws if the layout declares a different behavior class on bottom_container.
        // Until the status is known, the sheet is locked open and cannot be swiped.
        behaviorContent = BottomSheetBehavior.from(bottom_container) as LockableBottomSheetBehavior<FrameLayout>
        behaviorContent?.let {
            it.isSwipeEnabled = false
            it.skipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Location updates are tied to the resumed state: they start here and are removed in onPause,
     * so no callback fires while the screen is hidden.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
        toolbar.background.alpha = 0
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
        toolbar.background.alpha = 255
    }

    /**
     * Reconfigures only when the status actually changes. For example, "A", "A", "B" reconfigures
     * twice. Both calls need the hosted fragment to be present.
     */
    fun setStatus(statusId: String) {
        if (this.statusId == statusId) return
        else {
            updateButtonState()
            configBehavior()
            this.statusId = statusId
        }
    }

    /**
     * Acts only until the screen is prepared. Loading hides the host and shows the loading dialog.
     * The first state that is neither Loading nor Warning prepares the screen once, and every
     * later state is ignored here.
     */
    override fun showScreenState(screenState: ScreenState, withShowBottomControls: Boolean) {
        if (!isScreenPrepared) {
            tracking_host_fragment.setVisibility(screenState !is ScreenState.Loading)
            when (screenState) {
                is ScreenState.Loading -> {
                    UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
                }
                is ScreenState.Warning -> {
                    // a warning leaves the screen as it is
                }
                else -> {
                    isScreenPrepared = true
                    updateButtonState()
                    configBehavior()
                    UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                }
            }
        }
    }

    fun getLastKnowLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) return
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                currentLocation.postValue(LatLng(location.latitude, location.longitude))
            }
        }
    }

    /**
     * Uses the request shared from MainTaxiActivity and delivers callbacks on the main looper, so
     * postValue in the callback runs on the main thread.
     */
    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        fusedLocationClient.requestLocationUpdates(
            MainTaxiActivity.locationRequest, locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * The prompt appears only while fine location is not granted; otherwise the call does nothing.
     */
    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {

            val options = Permissions.Options().setSettingsDialogTitle(getString(R.string.attention))
                .setSettingsText(getString(R.string.dialog_answer_continue))
                .setSettingsDialogMessage(getString(R.string.required_location_permissions))

            Permissions.check(this, AppConstants.LOCATION_PERMISSIONS, null, options, object :
                PermissionHandler() {
                // Clearing the flag lets onCreate prompt again on later visits, and updates start
                // at once rather than waiting for the next onResume.
                override fun onGranted() {
                    Timber.d("onGranted")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", false)
                    startLocationUpdates()
                }

                override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                    Timber.d("onDenied")
                }

                override fun onJustBlocked(
                    context: Context?,
                    justBlockedList: ArrayList<String>?,
                    deniedPermissions: ArrayList<String>?
                ) {
                    Timber.d("onJustBlocked")
                }

                // Storing true stops onCreate from prompting on later visits.
                override fun onBlocked(context: Context?, blockedList: ArrayList<String>?): Boolean {
                    Timber.d("onBlocked")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", true)
                    return false
                }
            })
        }
    }

    /**
     * profile must be set through this method before anything reads the lateinit field, or reading
     * it throws.
     */
    override fun initVars(
        profile: Profile,
        order: Order?,
        tariff: Tariff?
    ) {
        this.profile = profile

        if (type != "SHOP" || preferencesHelper.isPrefEnabled("PREF_SHOW_COURIER_ON_THE_MAP")) {
            // The map takes 35% of the screen height; on a 2000 px tall display that is 700 px
            // after toInt truncation.
            val heightMap = resources.displayMetrics.heightPixels * 0.35

            mapContoller = MapFactory.getFragmentMap(
                profile.map, this,
                heightMap.toInt(), activeState = true, allowOutsideZone = false
            )
            // Replacing into mav_view swaps out any map added by an earlier call. When no map is
            // created, mapContoller stays null and the location observers skip the map.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.mav_view,
                    mapContoller as Fragment,
                    "map_factory_key"
                )
                .commit()
        }
    }

    /**
     * These three helpers treat the first child of the nav host's fragment manager as the current
     * tracking screen. They throw if no fragment is attached yet or if it does not implement
     * TrackingInterface, so they may run only after navigation has created the start fragment.
     */
    private fun withShowCall(): Boolean {
        val tracking =
            navHostFragment.childFragmentManager.fragments[0] as TrackingInterface
        return tracking.isAllowCalls()
    }

    private fun withShowCancel(): Boolean {
        val tracking =
            navHostFragment.childFragmentManager.fragments[0] as TrackingInterface
        return tracking.isAllowCancel()
    }

    private fun withShowMap(): Boolean {
        val tracking =
            navHostFragment.childFragmentManager.fragments[0] as TrackingInterface
        return tracking.isShowMap()
    }

    /**
     * Each with* helper queries the fragment anew. When neither calls nor cancel are allowed, the
     * panel is hidden and the buttons are left as they were.
     */
    fun updateButtonState() {
        bottom_controls.setVisibility(withShowCall() || withShowCancel())
        if (withShowCall() || withShowCancel()) {
            bottom_controls.setBackgroundColor(getColorFromAttr(R.attr.content_bg))
            btn_call.setVisibility(withShowCall())
            // The listeners look up the fragment at click time, so they reach whichever screen is
            // hosted when tapped rather than the one present when this ran.
            btn_call.setOnClickListener {
                val tracking =
                    navHostFragment.childFragmentManager.fragments[0] as TrackingInterface
                tracking.onCallSelected()
            }
            btn_cancel_order.setVisibility(withShowCancel())
            btn_cancel_order.setOnClickListener {
                val tracking =
                    navHostFragment.childFragmentManager.fragments[0] as TrackingInterface
                tracking.onCancelSelected()
            }
        }
    }

    /**
     * Adds the height of the bottom controls so the given peek stays visible above them. For
     * example, 300 plus a 120 px panel gives 420; an unmeasured panel adds 0.
     */
    fun setPeekHeight(peekHeight: Int) {
        behaviorContent?.let {
            it.peekHeight = peekHeight + bottom_controls.height
        }
    }

    /**
     * With a map, the sheet gets a small top margin, becomes swipeable and collapses to a per-type
     * peek height. Without one, margins are zeroed and the sheet is locked open. containerParams
     * is captured by the callback and changed again as the sheet moves.
     */
    private fun configBehavior() {
        val containerParams = tracking_host_fragment.layoutParams as ViewGroup.MarginLayoutParams
        mav_view.setVisibility(withShowMap())
        if (withShowMap()) {
            containerParams.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.space_small_l),
                0,
                0
            )
            behaviorContent?.let {
                it.isSwipeEnabled = true
                it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Collapsed means the map is fully visible, so the dimming background
                            // goes and the toolbar turns transparent.
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                background.hide()
                                toolbar.background.alpha = 0
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                containerParams.setMargins(0, 0, 0, 0)
                                tracking_host_fragment.layoutParams = containerParams
                            }
                        }
                    }

                    // alpha is 1 at both ends and 0 at the middle. At slideOffset 0.75 it is 0.5,
                    // which makes the toolbar alpha 128 from 127.5 rounded. For TAXI and
                    // TAXI_OFFERED the toolbar alpha is left as it is.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        val alpha = abs(1 - 2 * slideOffset)
                        if (slideOffset > 0.5) {
                            if (type != "TAXI" && type != "TAXI_OFFERED") toolbar.background.alpha =
                                (255 * alpha).roundToInt()

                            // Shrinks the top margin from 5 px at the midpoint to 0 when fully
                            // expanded. At 0.75 the value is 2.5, which rounds to 3. Layout params
                            // are set only when the value changes, to avoid a relayout on every
                            // frame of the slide.
                            val factor = 10
                            val margin = ((1f - slideOffset) * factor).roundToInt()

                            val marginHost =
                                tracking_host_fragment.layoutParams as? ViewGroup.MarginLayoutParams
                            if ((marginHost?.topMargin ?: 0) != margin) {
                                containerParams.setMargins(0, margin, 0, 0)
                                tracking_host_fragment.layoutParams = containerParams
                            }
                        }
                        // The location button fades out toward the midpoint and is hidden above
                        // it. At 0.25 its alpha is 0.5. The background darkens in step with the
                        // offset.
                        btn_location?.let {
                            it.alpha = if (slideOffset < 0.5) alpha else 0f
                            background.show()
                            background.alpha = slideOffset
                        }
                    }
                })
            }
            // Posting waits until the host has been laid out, so the bottoms of the child views
            // read below are measured values rather than 0.
            tracking_host_fragment.post {
                behaviorContent?.state = BottomSheetBehavior.STATE_COLLAPSED
                if (type == "TRIP") {
                    // For TRIP, the peek shows the sheet down to the bottom of the status block,
                    // plus a small gap.
                    behaviorContent?.peekHeight =
                        tracking_host_fragment.findViewById<View>(R.id.layout_status).bottom +
                                resources.getDimensionPixelSize(R.dimen.space_small_m)
                } else if (type == "SHOP") {
                    val layout = tracking_host_fragment.findViewById<View>(R.id.layout_shop_status)
                    // the peek height is known only once the shop layout has been measured
                    val vto = layout.viewTreeObserver
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Runs once and then unregisters. A bottom of 0 means the shop layout
                            // has no measured height, so the sheet opens fully instead of
                            // collapsing to nothing.
                            if (vto.isAlive) {
                                vto.removeOnGlobalLayoutListener(this)
                                if (layout.bottom != 0) {
                                    behaviorContent?.peekHeight = layout.bottom
                                } else {
                                    behaviorContent?.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                            } else {
                                // A dead observer cannot remove listeners, so removal goes through
                                // the view's current observer.
                                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
                } else if (type == "TAXI" || type == "TAXI_OFFERED") {
                    // Not fitting to contents lets the taxi sheet expand up to the offset, so it
                    // stops just under the toolbar.
                    behaviorContent?.isFitToContents = false
                    behaviorContent?.setExpandedOffset(UiUtils.getToolbarHeight(this))
                }
            }
        } else {
            containerParams.setMargins(0, 0, 0, 0)
            behaviorContent?.let {
                it.isSwipeEnabled = false
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Applied on both branches, so the margin chosen above takes effect at once.
        tracking_host_fragment.layoutParams = containerParams
    }

    /**
     * When the display setting is off, the icon and the text card are both hidden. When it is on,
     * the stored closed flag decides the start: closed shows only the info icon, open shows the
     * text card. The two listeners store the user's choice so it holds on later visits.
     */
    fun showAdditionalInfo() {
        if (preferencesHelper.isPrefEnabled("PREF_CLOSED_ADDITIONAL_TEXT")) {
            if (preferencesHelper.isPrefEnabled("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
                iv_info.show()
                cv_display_additional_text.hide()

                iv_info.setOnClickListener {
                    preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT", false)
                    showAdditionalText(true)
                }

                iv_close.setOnClickListener {
                    preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT", true)
                    showAdditionalText(false)
                }
            } else {
                iv_info.hide()
                cv_display_additional_text.hide()
            }
        } else {
            if (preferencesHelper.isPrefEnabled("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
                showAdditionalText(true)
                iv_info.setOnClickListener {
                    preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT", false)
                    showAdditionalText(true)
                }

                iv_close.setOnClickListener {
                    preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT", true)
                    showAdditionalText(false)
                }
            } else {
                iv_info.hide()
                cv_display_additional_text.hide()
            }
        }
    }

    /**
     * The info icon and the text card are always shown one at a time. The text is read from
     * preferences only when the card is shown.
     */
    private fun showAdditionalText(isDisplayText: Boolean) {
        iv_info.setVisibility(!isDisplayText)
        cv_display_additional_text.setVisibility(isDisplayText)
        if (isDisplayText) tv_text.text = preferencesHelper.getText("PREF_TEXT_INFO_ON_ORDER_SCREEN")
    }

    /**
     * When back is disallowed the press is swallowed and super is not called. With isBackToMain
     * set, the main screen is opened with its order status check turned off and this activity is
     * finished; addFlags(0) adds no flags.
     */
    override fun onBackPressed() {
        if (allowBackAction) {
            if (isBackToMain) {
                startActivity(
                    BusinessUtils.getMainScreenIntent(this).addFlags(0)
                        .putExtra("arg_checking_order_status_required", false)
                )
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * The toolbar's up arrow follows the same rules as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
