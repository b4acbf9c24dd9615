/*
 * Runs the phone-entry login screen: it loads the stored profile into the view, sends the entered
 * phone through the login repository, and turns the callback results into screen states and
 * navigation. The profile field is state shared by every path, so refreshProfile must run before
 * sendPhone, and onFirstViewAttach makes sure of this. On success, or on the two quota errors
 * handled below, the phone is saved to both the in-memory profile and the repository before the
 * code screen opens.
 */
package com.galrevan.pro.ui.login.phone

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.repository.login.LoginRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class LoginPhonePresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val loginRepository: LoginRepository
) : MvpPresenter<LoginPhoneView>() {

    /**
     * Assigned only by refreshProfile or updateProfile; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        // Passing false skips updatePhoneValues, and this call must come before init because it
        // assigns profile.
        refreshProfile(false)
        viewState.init(profile)
    }

    fun getCountry(code: String): Country? {
        return profileRepository.getCountryByCode(code)
    }

    fun getCountryList(code: String): List<Country> {
        return profileRepository.getCountryListByCode(code)
    }

    fun sendPhone(phone: String) {
        loginRepository.sendPhone(phone, profile, object : RequestCallbackListener {
            override fun onError(throwable: Throwable) {
                if (throwable is ResponseError) {
                    // An SMS was already sent for this phone, so continue to the code screen anyway
                    if (throwable.info == "EXCEEDED_SMS_LIMIT" || throwable.info == "YOU_CAN_NOT_SEND_SMS_YET") {
                        // Same saving as in onSuccess, so the code screen finds the phone both in
                        // memory and in storage.
                        profile.phone = phone
                        profileRepository.setProfilePhone(profile.id, phone)

                        // Navigation is sent first, then the warning text, then a Success state
                        // carrying the same action id.
                        viewState.onAccept(R.id.action_nav_phone_to_nav_code)
                        viewState.showScreenState(ScreenState.Warning(context.getString(
                            ErrorUtils.getErrorDescription(throwable)
                        )))
                        viewState.showScreenState(ScreenState.Success(R.id.action_nav_phone_to_nav_code))
                    } else {
                        // Any other server error code only shows its description and keeps the
                        // user on this screen.
                        viewState.showScreenState(ScreenState.Warning(context.getString(
                            ErrorUtils.getErrorDescription(throwable)
                        )))
                    }
                } else {
                    // The log line attaches to the exception report recorded next, so it must come
                    // first. These failures then post a warning state.
                    FirebaseCrashlytics.getInstance().log("sendPhone phone: $phone")
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    viewState.showScreenState(ScreenState.Warning(context.getString(
                        ErrorUtils.getErrorDescription(throwable)
                    )))
                }
            }
            override fun onPreExecute(disposable: Disposable) {
                // Loading appears as soon as the request is subscribed, before any result arrives.
                viewState.showScreenState(ScreenState.Loading)
            }
            override fun onSuccess(i: Int) {
                profile.phone = phone
                profileRepository.setProfilePhone(profile.id, phone)

                viewState.onAccept(R.id.action_nav_phone_to_nav_code)
                viewState.showScreenState(ScreenState.Success())
            }
            // The integer fills the placeholder in error_cannot_send_sms, and the string argument
            // is not used.
            override fun onSuccess(s: String, i: Int) {
                viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_cannot_send_sms, i)))
            }
            override fun onPostExecute() {
            }

        })
    }

    fun refreshProfile(afterChangeCountry: Boolean) {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
        // Only a country change also asks the view to refresh its phone values.
        if (afterChangeCountry) viewState.updatePhoneValues()
    }

    fun updateProfile(profile: Profile) {
        // Replaces the shared profile that sendPhone later reads, then saves it.
        this.profile = profile
        profileRepository.updateProfile(profile)
    }
}
