/*
 * Shows the client's profile and lets the user refresh it, replace the avatar from the gallery,
 * edit details in a dialog and log out. The Moxy presenter loads and updates the data and reports
 * back through showProfile, showScreenState, showNetworkErrorDialog and logoutDoneEvent, while the
 * activity renders and forwards user actions. A picked image is copied into a temporary file
 * before the presenter receives it. After the user returns from the connectivity panel, a network
 * callback runs the error dialog's left-click action once a network appears. That callback is kept
 * in a field so that the next return or onDestroy can unregister it.
 */
package com.galrevan.pro.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.ui.dialog.profile_edit.ProfileEditDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.util.FileUtils
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import kotlinx.android.synthetic.main.activity_profile.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.InputStream

class ProfileActivity : MvpLocalizedCompatActivity(), ProfileView {
    companion object {
        const val AVATAR_MAX_SIZE = 600
        const val AVATAR_MIN_SIZE = 300
    }

    private var profile: Profile? = null
    private var dialogProfileEdit: ProfileEditDialog? = null
    private var dialogError: HasNoConnectionDialog? = null
    /**
     * When true, the edit dialog opens from onCreate and cannot be cancelled.
     */
    private var isFilingRequired = false
    /**
     * Holds the callback registered in onActivityResult so that unregisterNetworkCallback can
     * remove it; it is null when nothing is registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Koin supplies the instance, and moxyPresenter binds it to this view.
     */
    val presenter: ProfilePresenter by moxyPresenter {
        get<ProfilePresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setTitle(R.string.profile)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // With no extras at all this falls back to false.
        isFilingRequired = intent.extras?.getBoolean("arg_filing_required") ?: false

        img_profile.setOnClickListener {
            preparePickPhoto()
        }

        // The spinner is stopped again in showProfile and in the Warning and Error screen states.
        swipe.setOnRefreshListener { presenter.updateClientProfile() }
        if (isFilingRequired)
            openEditProfile()
    }

    private fun preparePickPhoto() {
        // On Q and below the picker opens at once; on newer versions ACCESS_MEDIA_LOCATION must be
        // granted first, otherwise it is requested and no picker opens in this call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) pickPhoto()
        else {
            if (isPermissionGrantedForMediaLocationAccess()) pickPhoto()
            else requestPermissionForAccessMediaLocation()
        }
    }

    private fun pickPhoto() {
        // The chosen image comes back in onActivityResult under REQUEST_CODE_PHOTO_PICKER.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, AppConstants.REQUEST_CODE_PHOTO_PICKER)
    }

    private fun handleProfile(profile: Profile) {
        val builder = StringBuilder()

        //Set Avatar
        GlideApp.with(this)
                .load(Uri.parse(profile.photo))
                .placeholder(R.drawable.placeholder_profile)
                .circleCrop()
                .into(img_profile)

        //Set Name
        if (profile.name.isNotEmpty()) builder.append(profile.name)
        // For example, name "Ann" and surname "Lee" give "Ann Lee"; an empty name with surname
        // "Lee" gives " Lee", with a leading space.
        if (profile.surname.isNotEmpty()) builder.append(" ${profile.surname}")
        tv_name.text = builder.toString()

        // The stored phone gets a "+" prefix, so "15551234" is shown as "+15551234".
        et_phone.setText("+${profile.phone}")

        // Optional rows are shown only when their key appears in the stored field list; an empty
        // list hides both.
        val fields = getFieldList()

        //Set Email
        if (fields.contains("email")) et_email.setText(if (profile.email.isNotEmpty()) profile.email else getString(R.string.empty))
        else l_email.hide()

        //Set Client Id
        if (fields.contains("client_id")) et_tenant_id.setText(if (profile.clientId.isNotEmpty()) profile.clientId else getString(R.string.empty))
        else l_id.hide()

        // This is set on every refresh, replacing the previous listener.
        logout.setOnClickListener { presenter.prepareLogout() }
    }

    // The stored value is a bracketed, comma-separated list of field names
    private fun getFieldList(): Array<String> {
        // Example: "[email,client_id]" becomes ["email", "client_id"], and "[]" becomes [""],
        // which matches no field.
        val fieldList = preferencesHelper.getText("SHOWING_PROFILE_FIELDS")
        return try {
            fieldList
                    .substring(1, fieldList.length - 1)
                    .split(",")
                    .toTypedArray()
        } catch (e: StringIndexOutOfBoundsException) {
            // A stored text shorter than two characters, such as an empty string, makes substring
            // throw, so no optional fields are shown.
            emptyArray()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first passed to the edit dialog while it is attached; after that, the
        // request codes below are still checked here.
        if (dialogProfileEdit?.isAdded == true) dialogProfileEdit?.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == AppConstants.REQUEST_CODE_PHOTO_PICKER && resultCode == Activity.RESULT_OK -> {
                // A missing intent or URI ends the handling silently.
                data?.data?.let { uri ->
                    var stream: InputStream? = null
                    try {
                        stream = contentResolver.openInputStream(uri)
                        stream?.let { f ->
                            val file = File.createTempFile("avatar", ".png")
                            with(FileUtils) { file.copyInputStreamToFile(f) }
                            presenter.updateProfilePhotoRequest(this, file)
                        }
                    } catch (e: IOException) {
                        UiUtils.showSnackBar(getString(R.string.error), this)
                        e.printStackTrace()
                    } finally {
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // This runs whatever the result code is, because the panel is opened from the error
            // dialog's right-click action.
            requestCode == AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS -> {
                // Dropping any earlier callback first keeps at most one registered.
                unregisterNetworkCallback()
                val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // The default NetworkRequest matches any network, and both methods unregister the
                // callback after their first call.
                manager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // This dismisses the error dialog and calls onRepeat on the presenter's
                        // listener, which retries the request.
                        dialogError?.listener?.onLeftClick()
                        manager.unregisterNetworkCallback(this)
                    }

                    override fun onLost(network: Network) {
                        manager.unregisterNetworkCallback(this)
                    }
                }.also { networkCallback = it })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)

        //Edit profile opens the Dialog
        menu.findItem(R.id.action_edit_profile).setOnMenuItemClickListener {
            openEditProfile()
            false
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun openEditProfile() {
        // A new dialog is built only while the previous instance is not showing, so repeated taps
        // do not stack dialogs.
        if (dialogProfileEdit.isNotShowing()) {
            dialogProfileEdit = ProfileEditDialog(object : ProfileEditDialog.OnProfileSavedListener {
                override fun onProfileSaved(profile: Profile) {
                    // The saved profile is ignored, and the presenter decides how to refresh.
                    presenter.onProfileUpdated()
                }
            })
            // When filling is required, the user cannot dismiss the dialog without saving.
            dialogProfileEdit?.isCancelable = !isFilingRequired
            dialogProfileEdit?.show(supportFragmentManager)
        }
    }

    /**
     * This is reached only above Q, through preparePickPhoto.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun isPermissionGrantedForMediaLocationAccess(): Boolean =
            ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    @RequiresApi(Build.VERSION_CODES.Q)
    fun requestPermissionForAccessMediaLocation() {
        // The user's answer is delivered under REQUEST_CODE_MEDIA_LOCATION.
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
                AppConstants.REQUEST_CODE_MEDIA_LOCATION
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProfile(profile: Profile) {
        // The stored copy is the most recent profile the presenter delivered.
        this.profile = profile
        swipe.isRefreshing = false
        handleProfile(profile)
    }

    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        if (dialogError.isNotShowing()) {
            // The left button retries and the right button leads to network settings.
            dialogError = HasNoConnectionDialog(getString(R.string.error_connecting_internet),
                    getString(R.string.button_repeat),
                    getString(R.string.button_to_settings),
                    object : HasNoConnectionDialog.DialogActionListener {
                        override fun onLeftClick() {
                            dialogError?.dialog?.dismiss()
                            listener.onRepeat()
                        }

                        override fun onRightClick() {
                            listener.toSettings()
                            dialogError?.dialog?.dismiss()
                            // On Q and above, the panel is started for a result, so closing it
                            // registers the network callback in onActivityResult. Older versions
                            // get no result back, so the screen state is reset to Success to hide
                            // the overlay.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                startActivityForResult(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS)
                            else {
                                startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                                showScreenState(ScreenState.Success())
                            }
                        }
                    })
            // Because the dialog cannot be cancelled, the user must choose either retry or
            // settings.
            dialogError?.isCancelable = false
            dialogError?.show(supportFragmentManager)
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showState: $screenState")
        // Loading shows the overlay, Warning shows a snackbar and hides the overlay, Error keeps
        // the overlay with the message, and any other state hides it.
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {
                swipe.isRefreshing = false
                // A Warning with a null errorMessage throws here.
                UiUtils.showSnackBar(screenState.errorMessage!!, this)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
            is ScreenState.Error -> {
                swipe.isRefreshing = false
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", screenState.errorMessage, null)
            }
            else -> UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        val bundle = intent.extras
        // getBoolean defaults to false, so only missing extras or an explicit true send the user
        // to the main screen instead of the usual back navigation.
        if (bundle == null || bundle.getBoolean("arg_is_back_to_main")) {
            startActivity(BusinessUtils.getMainScreenIntent(this)
                    .addFlags(0)
                    .putExtra("arg_checking_order_status_required", false))
            // Finishing after the new intent starts keeps this screen from staying beneath the
            // main screen.
            finish()
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        // This removes a callback still registered after the user returned from the connectivity
        // panel.
        unregisterNetworkCallback()
        super.onDestroy()
    }

    private fun unregisterNetworkCallback() {
        val callback = networkCallback ?: return
        // Clearing the field first makes a second call do nothing.
        networkCallback = null
        try {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // The callback already unregistered itself.
        }
    }

    override fun logoutDoneEvent() {
        // The login screen gets arg_allow_back_action true, and this activity finishes.
        startActivity(Intent(this, LoginActivity::class.java).putExtra("arg_allow_back_action", true))
        finish()
    }
}
