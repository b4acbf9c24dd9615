/*
 * Runs a map screen where the user picks an address under a pointer fixed at the screen centre and
 * returns it to the caller as the "selected_address" result. onCreate passes the intent's point
 * number and order id to the presenter, adds the map fragment built by MapFactory, and routes
 * fused-location fixes into the currentLocation LiveData. The map fragment reports state changes,
 * reverse-geocode requests and results, and polygon matches back here. Those callbacks rewrite
 * presenter.targetAddress or build placeholder addresses, then hand them to
 * presenter.updateAddresses. Location updates run only between onStart and onStop, and only while
 * fine location permission is granted.
 */
package com.galrevan.pro.ui.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.other.maps.MapContoller
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.util.HashMD5
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import kotlinx.android.synthetic.main.activity_map.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class MapActivity : MvpLocalizedCompatActivity(), MapFactory.MapFragmentCallback, MapView {

    /**
     * Moxy creates the presenter, and Koin's get resolves the instance on first access.
     */
    val presenter: MapPresenter by moxyPresenter { get<MapPresenter>() }


    /**
     * Assigned in onCreate before any listener or observer that uses it is registered, so those
     * never see it uninitialised.
     */
    lateinit var mapContoller: MapContoller

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        // Missing extras default to 0 for both the point number and the order id.
        presenter.setAddressData(intent.extras?.getInt("point_num_key") ?: 0,
            intent.extras?.getLong("point_order_id") ?: 0)

        // These flags let the layout draw under a transparent status bar, which is why the toolbar
        // gets a top margin equal to the status bar height below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.title = " "
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Shows the plain pointer with no progress and no time label (see showPointer).
        showPointer(Pair(true, Pair(false, "0")))

        val layoutParams: ConstraintLayout.LayoutParams =
            (this.toolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = UiUtils.getStatusBarHeight(this@MapActivity)
            }
        toolbar.layoutParams = layoutParams

        // The last argument is true only for a positive point_num_key, so a missing key (0) gives
        // false.
        mapContoller = MapFactory.getFragmentMap(
            presenter.getProfile().map,
            this, 0, false,
            (intent.extras?.getInt("point_num_key") ?: 0) > 0
        )
        // Replaces any fragment already in map_container, so only one map fragment sits under the
        // tag.
        supportFragmentManager.beginTransaction().replace(R.id.map_container, this.mapContoller as Fragment, "map_factory_key").commit()

        tv_add_address.hide()
        ic_last_address.hide()
        vertical_view.hide()
        // Asks for permission if it is missing, then centres on the last stored fix if there is
        // one. A grant happens asynchronously, so this same click cannot use a fix that arrives
        // afterwards.
        btn_location.setOnClickListener {
            checkLocationPermissions()
            this.currentLocation.value?.let {
                this.mapContoller.showCurrentLocation(it, true, true, true)
            }
        }
        btn_select_address.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("selected_address", presenter.saveAddress()))
            finish()
        }


        // onBlocked sets this preference and onGranted clears it, so once the permission is
        // blocked the screen stops asking on open and asks only from the location button.
        if (!preferencesHelper.isPrefEnabled("DONT_REQUEST_LOCATION")) checkLocationPermissions()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)


        // Each fix in a batch is posted, but postValue keeps only the newest value until the main
        // thread dispatches, so observers may see only the last one.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                for (location in locationResult.locations) {
                    currentLocation.postValue(LatLng(location.latitude, location.longitude))
                }
            }
        }

        // Asks for updates every 10000 ms, accepts them as often as every 5000 ms, at high
        // accuracy.
        locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = interval / 2
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // Without permission no fix is requested here; onGranted fetches one after the user grants
        // access.
        if (hasLocationPermission()) getLastKnowLocation()
        currentLocation.observe(this, Observer {
            // A null marker gives null == 0.0, which is false, so then only the first fix
            // recentres. After that, the map follows fixes only while the marker latitude is
            // exactly 0.0.
            if (isFirstStart || this.mapContoller.getMarkerCoords()?.latitude == 0.0) {
                this.mapContoller.showCurrentLocation(it, true, true, true)
                isFirstStart = false
            }
        })

    }


    override fun onAddressSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * Does nothing when fine location is already granted. Otherwise it requests
     * AppConstants.LOCATION_PERMISSIONS, using the given texts for the settings dialog.
     */
    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val options = Permissions.Options()
                .setSettingsDialogTitle(getString(R.string.attention))
                .setSettingsText(getString(R.string.dialog_answer_continue))
                .setSettingsDialogMessage(getString(R.string.required_location_permissions))

            Permissions.check(this, AppConstants.LOCATION_PERMISSIONS, null, options, object : PermissionHandler() {
                override fun onGranted() {
                    Timber.d("onGranted")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", false)
                    getLastKnowLocation()
                    startLocationUpdates()
                }

                override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                    Timber.d("onDenied")
                }

                // Records the block so that onCreate stops prompting automatically on later opens.
                override fun onBlocked(context: Context?, blockedList: ArrayList<String>?): Boolean {
                    Timber.d("onBlocked")
                    preferencesHelper.setPref("DONT_REQUEST_LOCATION", true)
                    return false
                }

                override fun onJustBlocked(
                    context: Context?,
                    justBlockedList: ArrayList<String>?,
                    deniedPermissions: ArrayList<String>?
                ) {
                    Timber.d("onJustBlocked")
                }

            })
        }
    }

    /**
     * The outer Boolean shows or hides the pointer's parent view, and the inner Boolean picks the
     * empty pointer with a time slot over the plain one. The string "-1" shows the progress view
     * and hides the time. "5" shows the text and the unit, while a non-integer such as "12:30"
     * shows the text but leaves the unit INVISIBLE, so it still takes its space. When the outer
     * flag is false, only the parent is hidden and the inner views keep their state.
     */
    private fun showPointer(data: Pair<Boolean, Pair<Boolean, String>>) {
        (pointer_img.parent as View).setVisibility(data.first)
        if (data.first) {
            if (data.second.first) {
                pointer_img.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.pointer_empty, theme)
                )
                pointer_progress.setVisibility(data.second.second == "-1")
                pointer_time.setVisibility(data.second.second != "-1")
                if (data.second.second == "-1") pointer_time_unit.hide()
                else {
                    pointer_time.text = data.second.second
                    if (data.second.second.toIntOrNull() == null) pointer_time_unit.visibility = View.INVISIBLE
                    else pointer_time_unit.show()
                }
            } else {
                pointer_img.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.pointer, theme)
                )
                pointer_progress.hide()
                pointer_time.hide()
                pointer_time_unit.hide()
            }
        }
    }



    override fun updateAddressBlock(address: Address) {

        // FAKE labels are shown unchanged. Otherwise the house is appended unless the label
        // already holds it: label "Main St" with house "12" becomes "Main St, 12". An empty house
        // is always contained, so the label stays as it is.
        val addressLabel = when {
            address.useType == "FAKE" -> address.label
            !address.label.contains(address.house) -> address.label + ", " + address.house
            else -> address.label
        }
        // FAKE and GPS addresses show only the label as plain text. Others show the label and the
        // city in the primary and secondary colours through HTML.
        if (address.useType == "FAKE" || address.isGps) {
            tv_search_address.text = addressLabel + "\n"
        } else {
            tv_search_address.text = UiUtils.fromHtml(
                "<font color='${getPrimaryColor()}'>" + addressLabel + "</font><br/>" +
                        "<font color='${getSecondaryColor()}'>" + address.city + "</font>"
            )
        }
        ic_add_address.hide()
    }

    /**
     * Set by onPolygonDetect and read and reset by onReverseReceived.
     */
    var addressIsSupported = true
    override fun onPolygonDetect(city: City?) {
        if (city != null) {
            addressIsSupported = true
        } else {
            // No matching city means the point is outside the service area. A FAKE placeholder
            // with the warning text replaces the address, and the select button is hidden.
            addressIsSupported = false
            presenter.updateAddresses(
                Address(
                    true,
                    "FAKE",
                    getString(R.string.not_supported_by_service)
                )
            )
        }
        addresses_block.setVisibility(addressIsSupported)
        tv_big_warning.setVisibility(!addressIsSupported)
        btn_select_address.setVisibility(addressIsSupported)
    }

    /**
     * An unsupported point drops this result. The flag is then forced back to true, so only the
     * one result after a failed polygon match is skipped.
     */
    override fun onReverseReceived(address: Address) {
        if (addressIsSupported) {
            // An AUTOCOMPLETE target keeps its chosen text and only changes to ROUTE, so later map
            // moves are no longer ignored by onMapChangedState.
            if (presenter.targetAddress.useType == "AUTOCOMPLETE") {
                presenter.targetAddress.useType = "ROUTE"
            } else {
                if (address.isGps) {
                    address.label = getString(R.string.address_by_gps)
                    address.street = address.label
                    address.city = ""
                    // The hash is recomputed because label, street and city were just replaced,
                    // with the city now empty.
                    address.hash = HashMD5.getHash(
                        address.city + address.street + address.house + address.label +
                                address.lat + address.lon
                    )
                }
                presenter.updateAddresses(address)
            }
        }
        addressIsSupported = true
    }

    override fun onReverseRequest(latLng: LatLng) {
        presenter.requestReverse(latLng)
    }

    /**
     * Any other state leaves the fields unchanged but still pushes the current target to the
     * presenter.
     */
    override fun onMapChangedState(state: Int) {// 1 = locating, 2 = loading
        if (presenter.targetAddress.useType == "AUTOCOMPLETE") return
        presenter.targetAddress.run {
            when (state) {
                2 -> {
                    this.label = getString(R.string.loading)
                    this.city = ""
                    this.useType = "FAKE"
                }
                1 -> {
                    this.label = getString(R.string.locating)
                    this.city = ""
                    this.useType = "FAKE"
                }
            }
            presenter.updateAddresses(this)
        }
    }


    /**
     * This and the two pass-through overrides at the end add no handling of their own and only
     * call the parent implementation.
     */
    override fun setMarkerState(state: Pair<Boolean, Pair<Boolean, String>>) {
        super.setMarkerState(state)
    }

    /**
     * Paired with onStop, so location updates run only while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        if (hasLocationPermission()) startLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        stopLocationUpdates()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Cleared by the first fix the observer handles.
     */
    var isFirstStart = true
    var currentLocation: MutableLiveData<LatLng> = MutableLiveData()

    /**
     * The last known location may be null, for example when there has been no recent fix, and is
     * then ignored.
     */
    fun getLastKnowLocation() {
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) currentLocation.postValue(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
            }
    }

    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Checks only fine location, the same permission checkLocationPermissions tests.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    override fun onMotionAction(action: Int) {
        super.onMotionAction(action)
    }

    override fun onReceiveDurations(duration: Int) {
        super.onReceiveDurations(duration)
    }
}
