/*
 * Shows a full-screen splash while startup work runs, then opens the login, profile-filling or
 * main screen. onCreate reads any Firebase dynamic link. A second launcher instance that is not
 * the task root finishes at once; otherwise the activity checks Play Services, starts the
 * registration service, arms a 15-second timeout and builds a receiver for the
 * "registrationComplete" broadcast. Two flags gate the hand-off: bCityRequest is set by the
 * presenter's isDataLoaded callback, and bDeviceToken is set from a stored token or from the
 * broadcast. Whichever flag arrives second calls nextActivity. The receiver is registered only
 * between onResume and onPause, and a timeout that finds a flag still unset offers a retry or
 * network settings.
 */
package com.galrevan.pro.ui.splash

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galrevan.pro.AppParams
import com.galrevan.pro.ClientApp
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.OrderExternalParams
import com.galrevan.pro.data.network.response.tenant.FirstScreenConfiguration
import com.galrevan.pro.services.RegistrationIntentService
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.profile.ProfileActivity
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

import timber.log.Timber

class SplashActivity: MvpLocalizedCompatActivity(), SplashView{

    companion object {
        /**
         * Delay in milliseconds for postDelayed, so 15000 means the connection error can appear 15
         * seconds after the timeout is armed.
         */
        private const val SPLASH_DELAY = 15000
    }

    val presenter: SplashPresenter by moxyPresenter { get<SplashPresenter>() }

    /**
     * Kept so onDestroy can dismiss it and showErrorDialog can avoid stacking a second copy.
     */
    private var dialogError: HasNoConnectionDialog? = null
    private var mUpdateDialog: AlertDialog? = null

    private var config: FirstScreenConfiguration? = null

    /**
     * Holds the single pending timeout; initHandler clears and replaces it, so only the latest
     * timeout can fire.
     */
    private var splashHandler: Handler? = null
    private var isServicesAvailable: Boolean = false
    /**
     * Becomes true once the presenter reports that the data loaded; nextActivity needs it together
     * with bDeviceToken.
     */
    private var bCityRequest = false
    /**
     * True when a token other than the default "empty" is stored, or after the receiver saves one.
     */
    private var bDeviceToken = false
    /**
     * Set when the user leaves for network settings, so onResume restarts the timeout and the
     * requests exactly once on return.
     */
    private var isConnectivityChangesPerformed = false
    /**
     * Stays null on the non-root path; isDataLoaded then proceeds without waiting for a token.
     */
    private var registrationReceiver: BroadcastReceiver? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        handleDeepLink()

        // A launcher start into a task that is already running finishes here, which returns the
        // user to the existing task instead of stacking a second splash. handleDeepLink has
        // already been called by this point.
        if (!isTaskRoot) {
            val intent = intent
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (Intent.ACTION_MAIN == intent.action) {
                    finish()
                    return
                }
            }
        } else {
            getWindow().decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            setupSplash()

            // This must run before initHandler's timeout fires, because the timeout only reports
            // errors when isServicesAvailable was set here.
            startPlayServices()
            initHandler()

            // Acts only when the broadcast has extras and the "is_token_send" preference is true.
            // A missing token extra is saved as "empty". It proceeds only if the data request
            // already finished.
            registrationReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val preferences = PreferencesHelper(this@SplashActivity)
                    val sharedPreferences = preferences.prefs
                    if (intent.extras != null) {
                        val isTokenSend = sharedPreferences.getBoolean("is_token_send", false)
                        if (isTokenSend) {
                            try {
                                val arguments = intent.extras
                                preferencesHelper.saveText("device_token", arguments!!.getString("device_token", "empty"))
                                bDeviceToken = true
                                // A splash that already went on is finishing and starts nothing.
                                if (bCityRequest && !isFinishing) {
                                    nextActivity()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Only the "table_number" query parameter is copied into OrderExternalParams; other keys are
     * ignored, and a missing value becomes "". For example, a link with table_number=7 and one
     * other key yields tableNumber "7". The result is stored on the application object.
     */
    private fun handleDeepLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val uri = pendingDynamicLinkData.link
                    if (uri != null) {
                        val params = OrderExternalParams.Builder()
                        uri.queryParameterNames.forEach {
                            when(it) {
                                "table_number" -> params.tableNumber(uri.getQueryParameter("table_number") ?: "")
                            }
                        }

                        (application as ClientApp).externalParams = params.build()
                    }
                } else {
                    Timber.i("Dynamic Link is null")
                }
            }
            .addOnFailureListener(this) { e -> Timber.w("Dynamic Link error: " + e.message) }
    }

    /**
     * initDB runs first so that a profile exists before updateClientProfile and the presenter
     * requests read presenter.profile.
     */
    override fun initVars() {
        initDB()
        updateClientProfile()
        presenter.startRequests()
    }

    override fun onOldVersionException() {
        openPlayStorePage(this)
    }

    /**
     * Counterpart of the receiver: if the token flag is already set, or no receiver exists, the
     * hand-off happens now; otherwise the broadcast triggers it later.
     */
    override fun isDataLoaded() {
        bCityRequest = true
        // Without a receiver no token broadcast is awaited.
        if (bDeviceToken || registrationReceiver == null) {
            nextActivity()
        }
    }

    override fun showScreenConfiguration(config: FirstScreenConfiguration) {
        this.config = config
    }

    /**
     * Reading the stored token on every call lets a token saved earlier skip the wait for the
     * broadcast. The timeout does nothing if Play Services were unavailable, or if both flags were
     * set in time.
     */
    private fun initHandler() {
        if (splashHandler != null) splashHandler!!.removeCallbacksAndMessages(null)
        splashHandler = Handler()
        bDeviceToken = preferencesHelper.getText("device_token") != "empty"
        splashHandler!!.postDelayed({
            if (isServicesAvailable)
                if (!bCityRequest || !bDeviceToken) {
                    showErrorDialog(getString(R.string.error_connecting_internet))
                }
        }, SPLASH_DELAY.toLong())
    }

    private fun initDB() {
        presenter.checkCountryList()
        presenter.markOrdersAsInactive()

        val language = preferencesHelper.getText("lang")
        // When no language is stored, it defaults to "ru".
        if (language.isEmpty()) {
            preferencesHelper.saveText("lang", "ru")
        }

        val clientProfile = presenter.profile
        // A new profile takes map 1 if AppParams.MAPS contains it, otherwise the first map. It
        // takes AppThemeDef if AppParams.THEMES contains it, otherwise the first theme.
        when {
            clientProfile == null -> {
                val profile = Profile().apply {
                    cityId = "0"
                    map = if (!AppParams.MAPS.contains(1)) {
                        AppParams.MAPS[0]
                    } else {
                        1
                    }
                    themeId = if (AppParams.THEMES.contains(R.style.AppThemeDef)) {
                        R.style.AppThemeDef
                    } else {
                        AppParams.THEMES[0]
                    }
                    countryCode = "RU"
                    calendar = 0
                    tenantId = "YOUR_TENANT_ID"
                    apiKey = "YOUR_API_KEY"
                    appId = "YOUR_APP_ID"
                    this.language = "ru"
                    paymentType = "CASH"
                }
                presenter.upsertProfile(profile)
            }
            else -> {
                setUpPaymentType()
            }
        }

        // This runs for both branches and reads the profile again after any insert. If any one of
        // the three credentials is blank, all three are reset together. The theme is then forced
        // to AppThemeDef, whatever was chosen above.
        presenter.profile?.let {
            if (TextUtils.isEmpty(it.apiKey) || TextUtils.isEmpty(it.appId) || TextUtils.isEmpty(it.tenantId)) {
                it.apiKey = "YOUR_API_KEY"
                it.appId = "YOUR_APP_ID"
                it.tenantId = "YOUR_TENANT_ID"
            }
            it.themeId = R.style.AppThemeDef

            presenter.upsertProfile(it)
            presenter.checkPaymentList()
        }
    }

    /**
     * The five listed types keep their value; any other value, null included, becomes "CASH". The
     * return inside let leaves setUpPaymentType itself.
     */
    private fun setUpPaymentType() {
        presenter.profile?.let {
            when(it.paymentType) {
                "CASH", "CARD", "PERSONAL_ACCOUNT", "CORP_BALANCE", "BONUS" -> return
                else -> it.paymentType = "CASH"
            }
        }
    }

    /**
     * Only an authorized profile is sent for refresh.
     */
    private fun updateClientProfile() {
        val clientProfile = presenter.profile
        if (clientProfile != null && clientProfile.authorized) {
            presenter.updateClientProfile(clientProfile)
        }
    }

    /**
     * On failure, Google's resolution dialog is shown as non-cancelable with request code 1, and
     * isServicesAvailable stays false. No registration service starts, and the timeout never shows
     * the error. From Android O on, the service is started as a foreground service.
     */
    private fun startPlayServices() {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result : Int = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS)
        {
            val dialog = googleAPI.getErrorDialog(this, result, 1)
            dialog.setCancelable(false)
            dialog.show()
        }
        else {
            isServicesAvailable = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, RegistrationIntentService::class.java))
            } else {
                startService(Intent(this, RegistrationIntentService::class.java))
            }
        }
    }

    /**
     * Clearing the handler stops a pending timeout from opening a dialog after the activity is
     * gone.
     */
    override fun onDestroy() {
        if (dialogError != null) {
            dialogError!!.dismissAllowingStateLoss()
        }

        if (splashHandler != null) {
            splashHandler!!.removeCallbacksAndMessages(null)
        }

        super.onDestroy()
    }

    /**
     * Cancels the timeout, sends the user to the home screen and finishes, so back never returns
     * into a half-started app.
     */
    override fun onBackPressed() {
        if (splashHandler != null) {
            splashHandler!!.removeCallbacksAndMessages(null)
        }

        // back should dismiss splash
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        finish()
    }

    override fun onResume() {
        super.onResume()

        // Runs only after a return from the settings screen opened by the error dialog.
        if (isConnectivityChangesPerformed){
            initHandler()
            presenter.startRequests()
            isConnectivityChangesPerformed = false
        }

        // register registration complete receiver
        if (registrationReceiver != null)
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver!!,
                IntentFilter("registrationComplete"))

    }

    override fun onPause() {
        super.onPause()

        // unregister registration complete receiver
        if (registrationReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver!!)
    }

    /**
     * Hides the small splash image and shows the full-screen one.
     */
    private fun setupSplash() {
        findViewById<ImageView>(R.id.iv_splash).setVisibility(false)

        findViewById<ImageView>(R.id.iv_full_splash).setVisibility(true)
    }

    // opens the app's page in the Play Store app, or in the browser as a fallback
    private fun openPlayStorePage(context: Context) {
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        var launched = false

        // Among the handlers for the market URI, it targets the Play Store package explicitly so
        // another store app cannot take the intent.
        for (resolveInfo in packageManager.queryIntentActivities(marketIntent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val component = ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name)
                marketIntent.addFlags(0)
                marketIntent.component = component
                context.startActivity(marketIntent)
                launched = true
                break
            }
        }

        // If no browser handles the web page either, the exception is swallowed and nothing opens.
        if (!launched) {   // if Play Store app not opened, then use default browser
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Returns early while the update dialog or the current error dialog is showing, so repeated
     * timeouts never stack dialogs.
     */
    private fun showErrorDialog(message: String) {
        if (mUpdateDialog != null && mUpdateDialog!!.isShowing)
            return

        if (!dialogError.isNotShowing())
            return

        val errorDialogLeftButtonTitle = getString(R.string.button_repeat)
        val errorDialogRightButtonTitle = getString(R.string.button_to_settings)

        dialogError = HasNoConnectionDialog(message,
            errorDialogLeftButtonTitle, errorDialogRightButtonTitle,
            object : HasNoConnectionDialog.DialogActionListener {

                // Repeat restarts the timeout and the requests in place, without leaving the
                // activity.
                override fun onLeftClick() {
                    dialogError?.dialog?.dismiss()
                    initHandler()
                    presenter.startRequests()
                }

                // From Android Q on, the user gets the internet connectivity panel; on older
                // versions, the data roaming settings. The flag makes onResume restart the timeout
                // and requests.
                override fun onRightClick() {
                    dialogError?.dialog?.dismiss()
                    isConnectivityChangesPerformed = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startActivityForResult(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS)
                    } else {
                        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                    }
                }
            })

        dialogError?.isCancelable = false
        dialogError?.show(supportFragmentManager)
    }

    /**
     * If DISABLE_UNAUTHORIZED_CLIENT is enabled and the profile is unauthorized or null, the user
     * goes to login with back disabled. Otherwise, when REQUIRE_FILING_PROFILE is enabled and an
     * authorized profile leaves a required field blank, the user goes to ProfileActivity. For
     * example, with fields "[name,email]" and an empty name, the profile screen opens. Any other
     * case goes to the main screen, which is asked to check order status.
     */
    private fun nextActivity() {
        val intent: Intent? = when {
            preferencesHelper.isPrefEnabled("DISABLE_UNAUTHORIZED_CLIENT")
                    && !presenter.profile.let { it?.authorized ?: false } ->
                Intent(this, LoginActivity::class.java)
                    .putExtra("arg_allow_back_action", false)
            else -> presenter.profile?.let { profile ->
                val requiredList = getRequiredFieldList()
                val requiredName = requiredList.contains("name")
                val requiredLastName = requiredList.contains("last_name")
                val requiredEmail = requiredList.contains("email")

                var isRequiredFieldBlank = false
                if ((TextUtils.isEmpty(profile.name) && requiredName)
                    || (TextUtils.isEmpty(profile.surname) && requiredLastName)
                    || (TextUtils.isEmpty(profile.email) && requiredEmail)) {
                    isRequiredFieldBlank = true
                }
                if (preferencesHelper.isPrefEnabled("REQUIRE_FILING_PROFILE")
                    && profile.authorized && isRequiredFieldBlank) {
                    Intent(this, ProfileActivity::class.java)
                        .putExtra("arg_filing_required", true)
                        .putExtra("arg_is_back_to_main", true)
                } else {
                    BusinessUtils.getMainScreenIntent(this)
                        .putExtra("arg_checking_order_status_required", true)
                }
            }
        }

        intent?.addFlags(0)
        startActivity(intent)
        finish()
    }

    // required profile fields are stored as a bracketed, comma-separated list
    private fun getRequiredFieldList(): Array<String> {
        val fieldString = preferencesHelper.getText("FILING_PROFILE_FIELDS")

        return try {
            val substring = fieldString.substring(1, fieldString.length - 1)
            substring.split(",").toTypedArray()
        } catch (e: java.lang.StringIndexOutOfBoundsException) {
            arrayOf()
        }
    }
}
