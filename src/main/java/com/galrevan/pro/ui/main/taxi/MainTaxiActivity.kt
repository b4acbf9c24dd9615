/*
 * Runs the taxi main screen: a side drawer with navigation items and a profile header, a badge for
 * active orders, an optional info banner, and device location tracking that other code can read.
 * The view model's profile LiveData drives setup. The first non-null profile attaches the drawer
 * list, and every non-null profile rebuilds the header and the nav items. Location reaches
 * currentLocation in two ways: a cached last fix, and periodic updates that run only between
 * onResume and onPause. Both require fine location permission. closeDrawer maps each nav item's
 * numeric id to the screen it opens, so the ids built in prepareNavItems must match its branches.
 */
package com.galrevan.pro.ui.main.taxi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.galrevan.pro.AppParams
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.ui.base.LocalizationActivity
import com.galrevan.pro.ui.dialog.ContactUsDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.main.taxi.fragments.MainFragment
import com.galrevan.pro.ui.main.taxi.list.NavigationAdapter
import com.galrevan.pro.ui.orders.OrdersActivity
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.ui.other.coupons.CouponActivity
import com.galrevan.pro.ui.other.news.NewsActivity
import com.galrevan.pro.ui.other.referral.ReferralActivity
import com.galrevan.pro.ui.other.settings.SettingsActivity
import com.galrevan.pro.ui.own_addresses.OwnAddressActivity
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.profile.ProfileActivity
import com.galrevan.pro.ui.trips.TripsActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.view.SideNavItem
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.yandex.mapkit.MapKitFactory

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main_taxi.*

import org.koin.android.viewmodel.ext.android.viewModel

import timber.log.Timber

class MainTaxiActivity : LocalizationActivity() {

    private val mainTaxiViewModel: MainTaxiViewModel by viewModel()

    /**
     * Set only by the profile observer. Code that may run before the first emission checks
     * isInitialized first.
     */
    private lateinit var profile: Profile
    /**
     * Read at the moment the contact dialog is opened, so the dialog gets whatever value this
     * holds at tap time.
     */
    var dispatcherPhone: String = ""
    /**
     * Written only with postValue, so observers receive the values on the main thread;
     * getCurrentLocationValue gives a direct read.
     */
    var currentLocation = MutableLiveData<LatLng>()

    /**
     * Kept as a field so onDestroy can unregister the same instance that startDateReceiver
     * registered.
     */
    private var dateChangeReceiver: BroadcastReceiver? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Time in milliseconds of the last back press made while the drawer was closed. onBackPressed
     * uses it for the two-second double-press exit.
     */
    private var backPressed: Long = 0L

    /**
     * Mirror of the view model's active order. The badge click handler reads it when exactly one
     * order is active.
     */
    private var activeOrder : Order? = null

    /**
     * Held so that repeated taps on the contact row do not stack a second dialog over one that is
     * already showing.
     */
    private var contactUsDialog: ContactUsDialog? = null

    /**
     * Taps on any drawer row go to closeDrawer, which closes the drawer and launches the screen
     * for the item's id.
     */
    private val sideNavAdapter = NavigationAdapter(object : NavigationAdapter.OnClickListener {
        override fun onClick(item: SideNavItem) {
            closeDrawer(item)
        }
    })

    /**
     * Returns the latest value delivered to the LiveData, or null if no fix has arrived yet.
     * Because updates use postValue, a value posted moments ago may not be visible here yet.
     */
    fun getCurrentLocationValue(): LatLng? {
        return currentLocation.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_taxi)
        // 3 is the Yandex map provider
        if (AppParams.MAPS.contains(3)) {
            MapKitFactory.initialize(this)
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Each location in a batch is posted in order. If several posts land before the main
        // thread runs, LiveData keeps only the last one, so the newest fix wins.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                for (location in locationResult.locations) {
                    currentLocation.postValue(LatLng(location.latitude, location.longitude))
                }
            }
        }
        // Seeds currentLocation with the cached fix before live updates start in onResume. Without
        // permission it does nothing.
        getLastKnowLocation()

        // Null emissions are ignored, and the previous profile is kept. On the first non-null
        // profile, setUpViews runs before handleProfile so the adapter is attached before the
        // items are set. Later profiles only refresh the header and the nav items.
        mainTaxiViewModel.profile.observe(this , Observer { p ->
            if (!::profile.isInitialized && p != null) {
                this.profile = p
                setUpViews()
                handleProfile(p)
            } else {
                if (p != null) {
                    this.profile = p
                    handleProfile(p)
                }
            }
        })

        // Reads the banner preferences once per onCreate; the click listeners then change the
        // state at run time.
        setUpAdditionTextInfo()
        setupWindow()
        startDateReceiver()

        mainTaxiViewModel.activeOrder.observe(this , Observer<Order?> { order ->
            activeOrder = order
        })

        // When the count is above zero the badge shows with a background alpha of 150 out of 255.
        // The tap target depends on the count: more than 1 opens the order list, exactly 1 opens
        // tracking for activeOrder, and 0 clears the listener. For example, if the count is 1 but
        // activeOrder has not arrived yet, a tap does nothing.
        mainTaxiViewModel.activeOrderCount.observe(this , Observer<Int> { count ->
            if (count > 0) {
                show(tv_active_orders)
                tv_active_orders.background.alpha = 150
            } else {
                hide(tv_active_orders)
            }
            tv_active_orders.text = getString(R.string.current_orders, count)
            if (count > 1) {
                tv_active_orders.setOnClickListener(object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        startActivity(Intent(this@MainTaxiActivity , OrdersActivity::class.java))
                    }
                })
            } else if (count == 1) {
                tv_active_orders.setOnClickListener(object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        if (activeOrder != null) {
                            // The back action is allowed for every order type except
                            // "TAXI_OFFERED". The id, number and type let the tracking screen find
                            // the order.
                            startActivity(Intent(this@MainTaxiActivity , TrackingActivity::class.java)
                                .putExtra("arg_allow_back_action", activeOrder!!.orderType != "TAXI_OFFERED")
                                .putExtra("arg_is_back_to_main" ,true)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("id", activeOrder!!.orderId)
                                .putExtra("number", activeOrder!!.orderNumber)
                                .putExtra("type", activeOrder!!.orderType))
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                        }
                    }
                })
            } else {
                tv_active_orders.setOnClickListener(null)
            }
        })

        // Asks the view model for the count once at creation; the observer above applies each
        // result.
        mainTaxiViewModel.requestActiveOrderCount(this)

        ll_contact_us.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                // A new dialog is built, with the current dispatcherPhone, only when the held one
                // is not showing.
                if (contactUsDialog.isNotShowing()) {
                    contactUsDialog = ContactUsDialog()
                    contactUsDialog?.setPhone(dispatcherPhone)
                    contactUsDialog?.show(supportFragmentManager)
                }
            }
        })
    }

    /**
     * The display preference decides whether the banner appears at all. The closed preference
     * decides its starting state: closed shows only the info icon, and open shows the full card.
     * Both display branches install the same listeners. Tapping info clears the closed flag and
     * opens the card; tapping close sets the flag and collapses it, so the choice persists across
     * launches. When display is off, both views are hidden and no listeners are set.
     */
    private fun setUpAdditionTextInfo() {
        if (preferencesHelper.isPrefEnabled("PREF_CLOSED_ADDITIONAL_TEXT")) {
            if (preferencesHelper.isPrefEnabled("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
                show(iv_info)
                hide(cv_display_additional_text)
                iv_info.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT" , false)
                        showAdditionalText()
                    }

                })
                iv_close.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT" , true)
                        hideAdditionalText()
                    }

                })
            } else {
                hide(iv_info)
                hide(cv_display_additional_text)
            }
        } else {
            if (preferencesHelper.isPrefEnabled("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")) {
                showAdditionalText()
                iv_info.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT" , false)
                        showAdditionalText()
                    }

                })
                iv_close.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        preferencesHelper.setPref("PREF_CLOSED_ADDITIONAL_TEXT" , true)
                        hideAdditionalText()
                    }

                })
            } else {
                hide(iv_info)
                hide(cv_display_additional_text)
            }
        }
    }

    /**
     * Collapses the banner to just the info icon.
     */
    private fun hideAdditionalText() {
        show(iv_info)
        hide(cv_display_additional_text)
    }

    /**
     * The text is read from preferences again on each show, so a changed value appears the next
     * time the banner opens.
     */
    private fun showAdditionalText() {
        hide(iv_info)
        show(cv_display_additional_text)
        tv_text.text = preferencesHelper.getText("PREF_TEXT_INFO_ON_ORDER_SCREEN")
    }

    /**
     * The translucent status bar lets content draw beneath it; setUpViews pads the header by the
     * status bar height to make up for this.
     */
    private fun setupWindow() {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // The drawer is raised above the map. An ACTION_UP is then sent to the main fragment,
            // so a gesture in progress there ends when the drawer covers it. A plain cast is used,
            // so R.id.main_fragment must hold a MainFragment.
            override fun onDrawerOpened(drawerView: View) {
                drawerView.bringToFront()
                val mainFragment = supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment
                mainFragment.onMotionAction(MotionEvent.ACTION_UP)
            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
        fab_menu.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                drawer_layout.open()
            }
        })

        // Only the right-hand corners are rounded, with radius space_medium_s. The nav_view
        // background must be a MaterialShapeDrawable for the cast to hold.
        val radius = resources.getDimension(R.dimen.space_medium_s)
        val shapeDrawable = nav_view.background as MaterialShapeDrawable
        shapeDrawable.shapeAppearanceModel = shapeDrawable.shapeAppearanceModel
            .toBuilder()
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .setBottomRightCorner(CornerFamily.ROUNDED, radius)
            .build()
    }

    /**
     * Runs once, on the first non-null profile. The status bar padding keeps the header clear of
     * the translucent bar.
     */
    private fun setUpViews() {
        rv_side_nav_options?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_side_nav_options?.adapter = sideNavAdapter
        header.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
    }


    /**
     * The nav list is rebuilt on every profile, because its items depend on the authorization
     * state, the payment type and the preferences.
     */
    private fun handleProfile(profile: Profile) {
        sideNavAdapter.setNavItemsData(prepareNavItems())


        if (profile.authorized) {
            GlideApp.with(this)
                .load(Uri.parse(profile.photo))
                .placeholder(R.drawable.placeholder_profile)
                .circleCrop()
                .into(img_profile)
            // Name parts are joined: name "X" with an empty surname gives "X"; an empty name with
            // surname "Y" gives " Y", with a leading space. When both are empty, R.string.profile
            // is shown.
            val profileName = StringBuilder()
            if (profile.name.isNotEmpty()) {
                profileName.append(profile.name)
            }
            if (profile.surname.isNotEmpty()) {
                profileName.append(" " + profile.surname)
            }

            tv_name.text = if (profileName.toString().isNotEmpty()) profileName.toString() else getString(R.string.profile)
            // "+" is put in front of whatever phone value the profile holds.
            tv_phone.text = "+" + profile.phone
            show(tv_phone)
            header.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    drawer_layout?.closeDrawer(GravityCompat.START)
                    startActivity(Intent(this@MainTaxiActivity , ProfileActivity::class.java).putExtra("arg_is_back_to_main", false))
                    overridePendingTransition(0, 0)
                }
            })

        } else {
            // A signed-out user sees the placeholder image and a sign-in label. The header opens
            // login, with a back action allowed.
            GlideApp.with(this)
                .load(R.drawable.placeholder_profile)
                .circleCrop()
                .into(img_profile)
            hide(tv_phone)
            tv_name.text = getString(R.string.menu_sign_in_action)
            header.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startActivity(Intent(this@MainTaxiActivity , LoginActivity::class.java).putExtra("arg_allow_back_action", true))
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
            })
        }
    }

    /**
     * Items appear in this order when enabled: trips, cargo trips, payment (its subtitle is the
     * current payment type's label), then orders, addresses and coupons for authorized users only,
     * then news, help and settings. Reads the profile field, so it must run after profile is
     * assigned, as handleProfile does.
     */
    private fun prepareNavItems(): List<SideNavItem> {
        val itemList = mutableListOf<SideNavItem>()

        if (preferencesHelper.isPrefEnabled("DISPLAY_TRIPS")) {
            itemList.add(SideNavItem(4, resources.getString(R.string.menu_trips), ""))
        }
        if (preferencesHelper.isPrefEnabled("DISPLAY_CARGO_TRIPS")) {
            itemList.add(SideNavItem(14, resources.getString(R.string.menu_trips_cargo), ""))
        }

        itemList.add(SideNavItem(1, resources.getString(R.string.menu_payment_title),
            BusinessUtils.getPaymentLabel(this , profile.paymentType)))

        if (profile.authorized) {
            itemList.add(SideNavItem(3, resources.getString(R.string.menu_my_orders_title), ""))
            itemList.add(SideNavItem(2, resources.getString(R.string.menu_my_addresses_title), ""))
        }

        if (profile.authorized) {
            itemList.add(SideNavItem(8, resources.getString(R.string.menu_coupons), ""))
        }
        if (preferencesHelper.isPrefEnabled("DISPLAY_NEWS")) {
            itemList.add(SideNavItem(13, resources.getString(R.string.news_and_promotions), ""))
        }

        itemList.add(SideNavItem(7, resources.getString(R.string.menu_help), ""))
        itemList.add(SideNavItem(5, resources.getString(R.string.menu_options_title), ""))

        return itemList
    }

    /**
     * The drawer closes first, then the screen for the id is launched. An id with no branch only
     * closes the drawer. Every path ends by disabling the transition animation.
     */
    fun closeDrawer(item: SideNavItem) {
        drawer_layout?.closeDrawer(GravityCompat.START)
        when (item.id) {
            1 -> startActivity(Intent(this, PaymentActivity::class.java))
            2 -> startActivity(Intent(this, OwnAddressActivity::class.java))
            3 -> startActivity(Intent(this, OrdersActivity::class.java))
            4 -> startActivity(Intent(this, TripsActivity::class.java))
            5 -> startActivity(Intent(this, SettingsActivity::class.java))
            8 -> startActivity(Intent(this, CouponActivity::class.java))
            7 -> startActivity(
                Intent(this, BrowseActivity::class.java)
                    .putExtra("type", "ABOUT")
                    .putExtra("title", getString(R.string.menu_help))
            )
            9  ->  startActivity(Intent(this, BrowseActivity::class.java)
                .putExtra("type", "BUILDER")
                .putExtra("title", "Отсутствует"))
            // Cargo trips reuse the trips screen, with the is_cargo flag set.
            14 -> startActivity(Intent(this, TripsActivity::class.java)
                    .putExtra("is_cargo", true))
            11 -> startActivity(Intent(this, ReferralActivity::class.java))
            // Opens a system chooser to share plain text made of the share message and the store
            // link.
            12 -> {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "${getString(R.string.app_share_text)}\nhttps://play.google.com/store/apps/details?id=com.galrevan.pro"
                )
                startActivity(Intent.createChooser(sendIntent, getString(R.string.select_application)))
            }
            13 -> startActivity(Intent(this, NewsActivity::class.java))
        }
        overridePendingTransition(0, 0)
    }

    /**
     * ACTION_TIME_CHANGED arrives when the device clock is set. The view model is pinged with the
     * profile only after a profile has loaded. The receiver stays registered from onCreate to
     * onDestroy, including while the activity is stopped.
     */
    private fun startDateReceiver() {
        dateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_TIME_CHANGED && ::profile.isInitialized) {
                    mainTaxiViewModel.getPing(profile)
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        registerReceiver(dateChangeReceiver, intentFilter)
    }

    /**
     * Any failure to unregister is printed rather than thrown, so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(dateChangeReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }


    /**
     * Passes each result to every attached fragment, so fragments see results for requests made
     * through the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An open drawer is closed first. Otherwise, a second press within 2000 ms sends the user to
     * the home screen instead of finishing the activity. For example, a press at 10,000 ms shows
     * the toast; a press at 11,500 ms passes the check, because 12,000 > 11,500. The timestamp is
     * updated on every press.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (backPressed + 2000 > System.currentTimeMillis()) {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
            } else {
                Toast.makeText(this, getString(R.string.click_again_to_exit) , Toast.LENGTH_SHORT).show()
            }
            backPressed = System.currentTimeMillis()
        }
    }

    /**
     * Prompts only when fine location is not yet granted; otherwise it does nothing. A grant
     * clears DONT_REQUEST_LOCATION, and a blocked result sets it, so other code can avoid
     * prompting again.
     */
    fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val options = Permissions.Options()
                .setSettingsDialogTitle(getString(R.string.attention))
                .setSettingsText(getString(R.string.dialog_answer_continue))
                .setSettingsDialogMessage(getString(R.string.required_location_permissions))
            Permissions.check(this, AppConstants.LOCATION_PERMISSIONS, null, options, object : PermissionHandler() {
                override fun onGranted() {
                    Timber.d("onGranted")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", false)
                    // After a grant, the cached fix is fetched and live updates start at once,
                    // without waiting for the next onResume.
                    getLastKnowLocation()
                    startLocationUpdates()
                }

                override fun onJustBlocked(context: Context?, justBlockedList: ArrayList<String>?, deniedPermissions: ArrayList<String>?) {
                    Timber.d("onJustBlocked")
                }

                override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                    Timber.d("onDenied")
                }

                override fun onBlocked(context: Context?, blockedList: ArrayList<String>?): Boolean {
                    Timber.d("onBlocked")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", true)
                    return false
                }
            })
        }
    }

    /**
     * Runs each time the screen becomes visible, which can emit a new profile and refresh the
     * header and nav items.
     */
    override fun onStart() {
        super.onStart()
        mainTaxiViewModel.checkProfile()
    }

    /**
     * Live updates run only while the screen is resumed; onPause removes them.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    /**
     * The cached fix can be null, for example when no recent location exists; then nothing is
     * posted and currentLocation keeps its old value.
     */
    fun getLastKnowLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) return
        fusedLocationClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
            override fun onSuccess(location: Location?) {
                if (location != null) {
                    currentLocation.postValue(LatLng(location.latitude, location.longitude))
                }
            }
        })
    }

    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) return
        // Callbacks run on the main looper and use the shared locationRequest settings.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        // Removes the callback registered in startLocationUpdates.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
         const val REQUEST_CODE_DETAIL = 2
         const val REQUEST_CODE_WISHES = 3
         const val REQUEST_CODE_TARIFF = 4
         const val REQUEST_LOCATION = 5
        /**
         * One request is shared by all instances: updates every 10000 ms at balanced power
         * accuracy.
         */
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            // Derived from the interval: 10000 / 2 = 5000 ms, so updates can arrive as often as
            // every 5 seconds when location is already being produced.
            fastestInterval = interval / 2
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

}
