/*
 * Runs the login flow of phone entry and then code entry, and feeds it data from the device. At
 * start it asks for fine location, passes the current position to the presenter through fillCity,
 * and opens the phone-number picker, whose chosen number goes to LoginPhoneFragment. onAccept
 * either finishes with RESULT_OK or navigates onward and starts the SMS retriever; after that, a
 * broadcast carrying "sms_code" is handed to LoginCodeFragment while the code screen is current.
 * The receiver and the permission and picker callbacks all read the nav host's child fragment at
 * index 0, so they rely on the current screen's fragment sitting there.
 */
package com.galrevan.pro.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.login.code.LoginCodeFragment
import com.galrevan.pro.ui.login.phone.LoginPhoneFragment
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class LoginActivity : MvpLocalizedCompatActivity(), LoginView {

    companion object {
        /**
         * Maps a navigation action id to a readable label; any id other than the three listed
         * yields "unknown".
         */
        fun getActionDescription(actionId: Int): String {
            return when (actionId) {
                R.id.action_nav_phone_to_nav_code -> "Phone to code"
                R.id.action_nav_code_to_mainActivityTaxi -> "Code to MainTaxi"
                R.id.action_nav_code_to_mainActivityProvider -> "Code to MainProvider"
                else -> "unknown"
            }
        }

        /**
         * Request code sent with the picker's intent sender and matched in onActivityResult.
         */
        private const val RC_HINT = 140
    }

    /**
     * Set in onCreate from the nav host; while it is null, the receiver's destination check is
     * false and the code is dropped.
     */
    private var navController: NavController? = null
    private var navHostFragment: NavHostFragment? = null
    private var profile: Profile? = null
    /**
     * Becomes true only after the SMS retriever starts and the receiver is registered; onDestroy
     * unregisters only when it is true, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private var receiverRegistered: Boolean = false
    /**
     * Digits-only form of the number picked in the picker; it stays empty until onActivityResult
     * receives one.
     */
    var phone: String = ""

    /**
     * Moxy keeps this presenter across configuration changes, and Koin supplies the instance.
     */
    val presenter by moxyPresenter { get<LoginPresenter>() }
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Stays null when permission is denied or no fix arrives.
     */
    var currentLocation: LatLng? = null

    /**
     * Rebuilt on every requestHint call, so a second call replaces the earlier client.
     */
    private var credentialsApiClient: GoogleApiClient? = null

    /**
     * Forwards a code only while nav_code is the current destination, casting the fragment at
     * index 0 to LoginCodeFragment; a null "sms_code" value is sent as an empty string.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey("sms_code") && navController?.currentDestination?.id == R.id.nav_code) {
                (navHostFragment?.childFragmentManager!!.fragments[0] as LoginCodeFragment).fillCode(bundle.getString("sms_code") ?: "")
            }
        }
    }

    /**
     * The nav controller is resolved before anything navigates or reads fragments, and the fused
     * client is created before the permission check so that onRequestPermissionsResult can use it
     * too.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initToolbar()
        navHostFragment = supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment
        navController = navHostFragment?.navController
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        fusedLocationClient?.let {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location request code, handled in onRequestPermissionsResult
                ActivityCompat.requestPermissions(this, AppConstants.LOCATION_PERMISSIONS, AppConstants.REQUEST_CODE_PERMISSION_LOCATION)
                // Without the permission onCreate stops here, so checkLocationPermissions and
                // requestHint are not reached; the location is fetched in
                // onRequestPermissionsResult once granted, and the hint is requested there.
                return
            }
            // Only a non-null fix updates currentLocation and the presenter; a null result leaves
            // the city unfilled.
            getLastLocationIfApiAvailable().addOnSuccessListener { location: Location? ->
                location?.let {
                    currentLocation = LatLng(location.latitude, location.longitude)
                    presenter.fillCity(currentLocation)
                }
            }
        }
        checkLocationPermissions()
        requestHint()
    }

    /**
     * The title is set to a single space so the bar shows no text; the Up arrow appears only when
     * the launching intent passes "arg_allow_back_action" as true.
     */
    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.title = " "
        val bundle = intent.extras
        if (bundle != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(bundle.getBoolean("arg_allow_back_action", false))
        }
    }

    /**
     * Builds a credentials client and a hint request limited to phone numbers, then launches the
     * picker; any exception from starting it is logged and otherwise ignored.
     */
    private fun requestHint() {
        credentialsApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.CREDENTIALS_API)
            .build()
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Auth.CredentialsApi.getHintPickerIntent(
            credentialsApiClient, hintRequest
        )
        try {
            startIntentSenderForResult(intent.intentSender, RC_HINT, null, 0, 0, 0, null)
        } catch (e: Exception) {
            Timber.e("in getting Message ${e.localizedMessage}")
        }
    }

    /**
     * The two code-to-main actions finish this activity with RESULT_OK unless the preference
     * DISABLE_UNAUTHORIZED_CLIENT is enabled; every other action, and those two when it is
     * enabled, navigates in the graph and then starts the SMS listener, with Up turned on first.
     */
    fun onAccept(actionId: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (!preferencesHelper.isPrefEnabled("DISABLE_UNAUTHORIZED_CLIENT")
            && (actionId == R.id.action_nav_code_to_mainActivityTaxi || actionId == R.id.action_nav_code_to_mainActivityProvider)
        ) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            navController?.navigate(actionId)
            startSmsListener()
        }
    }

    /**
     * The receiver is registered only after Play services accepts the retriever request; on
     * failure the error is printed and nothing is registered.
     */
    private fun startSmsListener() {
        val client = SmsRetriever.getClient(this)
        client.startSmsRetriever().addOnSuccessListener {
            receiverRegistered = true
            // The overload with flags exists from API 26 only; RECEIVER_NOT_EXPORTED means something from 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(receiver, IntentFilter("auth_broadcast_sms_code"), Context.RECEIVER_NOT_EXPORTED)
            else
                registerReceiver(receiver, IntentFilter("auth_broadcast_sms_code"))
        }.addOnFailureListener { task -> task.printStackTrace() }
    }

    /**
     * When fine location is not granted it requests the permission again, and the answer arrives
     * in onRequestPermissionsResult.
     */
    private fun checkLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, AppConstants.LOCATION_PERMISSIONS,
                AppConstants.REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            AppConstants.REQUEST_CODE_PERMISSION_LOCATION -> {
                // Counts as granted only if the first result is granted; an empty array, as when
                // the dialog is cancelled, counts as denied, and the presenter then gets a null
                // location.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks fine location again so that the location call runs only while the
                    // permission is held.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                    getLastLocationIfApiAvailable().addOnSuccessListener { location: Location? ->
                        location?.let {
                            val myLocation = LatLng(location.latitude, location.longitude)
                            presenter.fillCity(myLocation)
                            this.currentLocation = myLocation
                        }
                    }
                } else {
                    presenter.fillCity(null)
                }
                // Whatever the answer, a LoginPhoneFragment at index 0 refreshes its profile with
                // false before the picker opens.
                navHostFragment?.childFragmentManager?.fragments?.get(0)?.let {
                    if (it is LoginPhoneFragment) {
                        it.presenter.refreshProfile(false)
                    }
                }
                requestHint()
            }
        }
    }

    /**
     * Handles only RC_HINT with RESULT_OK: every non-digit is stripped from the credential id, so
     * "+1 (555) 010-2030" becomes "15550102030", and the result goes to the phone fragment and to
     * phone; a cancelled picker leaves phone unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_HINT -> {
                if (resultCode == RESULT_OK) {
                    val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                    if (navHostFragment?.childFragmentManager?.fragments?.get(0) is LoginPhoneFragment && credential != null) {
                        (navHostFragment?.childFragmentManager?.fragments?.get(0) as LoginPhoneFragment).setPhoneNumber(
                            credential.id.trim().replace("\\D+".toRegex(), ""))
                        phone  = credential.id.trim().replace("\\D+".toRegex(), "")
                    }
                }
            }
        }
    }

    /**
     * Resolves to a high-accuracy current fix only after Play services reports the fused location
     * API available; otherwise the task fails, the error is printed and callers' success listeners
     * never run. The lint check is suppressed because both callers check ACCESS_FINE_LOCATION
     * first, and a null fix is ignored by them.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocationIfApiAvailable(): Task<Location> {
        return GoogleApiAvailability.getInstance().checkApiAvailability(fusedLocationClient).onSuccessTask {
            fusedLocationClient!!.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null)
        }.addOnFailureListener {
            it.printStackTrace()
        }
    }

    /**
     * Loading shows the progress bar, hides the nav host and closes the keyboard; any other state
     * shows the nav host again, and Warning also shows a snackbar with the text ErrorUtils maps
     * from its message.
     */
    override fun showScreenState(screenState: ScreenState) {
        val isLoading = screenState is ScreenState.Loading
        findViewById<ProgressBar>(R.id.progress).setVisibility(isLoading)
        findViewById<FragmentContainerView>(R.id.auth_host_fragment).setVisibility(!isLoading)
        if (isLoading) {
            UiUtils.hideKeyboard(this, null)
        } else if (screenState is ScreenState.Warning) {
            UiUtils.showSnackBar(getString(ErrorUtils.getErrorDescription(screenState.errorMessage)), this)
        }
    }

    /**
     * Up is turned off after going back and comes back only when onAccept moves forward again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun initVars(profile: Profile) {
        this.profile = profile
    }

    /**
     * The toolbar Up arrow behaves exactly like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The keyboard is hidden before teardown, and the SMS receiver is removed only if it was
     * registered.
     */
    override fun onDestroy() {
        UiUtils.hideKeyboard(this, null)
        if (receiverRegistered) {
            unregisterReceiver(receiver)
        }
        super.onDestroy()
    }
}
