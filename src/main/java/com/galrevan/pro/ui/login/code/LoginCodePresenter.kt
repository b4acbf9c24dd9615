/*
 * Drives the SMS-code login screen: sendPhone asks for a code to be sent, and sendPassword submits
 * the entered code. When the code is accepted, the returned client data is copied into the cached
 * Profile and saved. If the profile has a city, balance and address-history requests are started.
 * Four completion flags are shared by these callbacks, and each finishing path calls
 * onPrepareFinish, which navigates only once all four are true. The profile field is first loaded
 * by onFirstViewAttach, so sendPassword and sendPhone's Int success callback rely on the view
 * having attached first.
 */
package com.galrevan.pro.ui.login.code

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.AcceptResult
import com.galrevan.pro.data.network.response.ClientBalancesResult
import com.galrevan.pro.data.network.response.tenant.ReferralSystemItem
import com.galrevan.pro.data.repository.login.LoginRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.AcceptProfileToProfileMapper
import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import com.galrevan.pro.util.AnalyticsHelper
import com.galrevan.pro.util.ErrorUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import timber.log.Timber

class LoginCodePresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val loginRepository: LoginRepository,
    private val tenantRepository: TenantRepository,
    private val preferencesHelper: PreferencesHelper,
    private val acceptedProfileToProfileMapper: AcceptProfileToProfileMapper,
    private val referralMapper: ReferralItemToReferralMapper
) : MvpPresenter<LoginCodeView>() {

    /**
     * Cached profile, set by onProfileUpdated and replaced by updateProfile; as a lateinit it
     * throws on access until the first load.
     */
    lateinit var profile: Profile

    /**
     * Completion flags for the post-login steps. Callbacks set them true, or sendPassword sets
     * them directly when a step is skipped, and onPrepareFinish reads all four together.
     */
    private var isBalancesResponseCompleted: Boolean = false
    private var isTariffResponseCompleted: Boolean = false
    private var isReferralResponseCompleted: Boolean = false
    private var isClientHistoryResponseCompleted: Boolean = false

    /**
     * Moxy calls this once, for the first attached view, so the profile is loaded before any user
     * action.
     */
    override fun onFirstViewAttach() {
        onProfileUpdated()
    }

    /**
     * Public so it can be called again to reload the profile from the repository and refresh the
     * view.
     */
    fun onProfileUpdated() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }


    /**
     * Sends the code with the cached profile; the listener maps the outcome to a warning or to the
     * completion flow.
     */
    fun sendPassword(code: String) {
        Timber.d("sendPassword. $profile")

        loginRepository.sendSmsCode(code, profile, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                Timber.d("onError " + throwable.message)

                // ErrorUtils turns the throwable into a string resource id, which is resolved
                // against the context.
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))

                // The phone is logged before the exception is recorded, so the log line
                // accompanies the report.
                FirebaseCrashlytics.getInstance().log("sendSmsCode phone: ${profile.phone}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            override fun onSuccess(accept: AcceptResult, codeError: Int) {
                // A referral error in codeError overrides the server result: codeError equal to
                // REFERRAL_CODE_ERROR with acceptResult 1 still takes the referral-error branch
                // instead of logging in.
                val acceptResult = if (codeError == ErrorUtils.REFERRAL_CODE_ERROR) ErrorUtils.REFERRAL_CODE_ERROR else accept.acceptResult
                when (acceptResult) {
                    1 -> {
                        if(accept.clientProfile != null) {
                            // Only these six fields come from the mapped profile; phone, cityId
                            // and the payment selection already in the cached profile are kept.
                            val acceptedProfile = acceptedProfileToProfileMapper.responseToCached(accept.clientProfile)

                            profile.birth = acceptedProfile.birth
                            profile.clientId = acceptedProfile.clientId
                            profile.email = acceptedProfile.email
                            profile.photo = acceptedProfile.photo
                            profile.name = acceptedProfile.name
                            profile.surname = acceptedProfile.surname

                            // The personal balance is optional; a null value becomes 0.0 and is
                            // stored as the string "0.0".
                            if(accept.clientProfile.personalBalance != null){
                                profile.balanceCurrency = accept.clientProfile.personalBalance.personalBalanceCurrency.orEmpty()
                                profile.balanceValue = (accept.clientProfile.personalBalance.personalBalanceValue ?: 0.0).toString()
                            }
                            // Only the first bonus entry is used; an empty list leaves bonusValue
                            // as it was.
                            if(accept.clientProfile.personalBonus.isNotEmpty()){
                                Timber.d("Bonus name: ${accept.clientProfile.personalBonus[0].bonusName}")
                                profile.bonusValue = (accept.clientProfile.personalBonus[0].bonusValue ?: 0.0).toString()
                            }
                            // Without a bonus system in the response, bonusId becomes 0.
                            profile.bonusId = accept.bonusSystem?.id ?: 0
                        }
                        // Set even when no clientProfile came back, so login succeeds with the old
                        // profile data.
                        profile.authorized = true
                        profile.paymentBonus = 0//Int
                        updateProfile(profile)

                        // The balance string goes into addPaymentType's name parameter, which that
                        // method passes on as the payment's value.
                        addPaymentType(profile.phone, profile.balanceValue, profile.balanceCurrency)

                        AnalyticsHelper.configUser(context, profile.clientId)

                        val bundleOfAnalytics = Bundle()
                        bundleOfAnalytics.putString("phone", profile.phone)
                        AnalyticsHelper.pushEvent(context, "sign_up", bundleOfAnalytics)

                        // Set directly because no referral request is started from this path.
                        isReferralResponseCompleted = true

                        // For a cityId of "0", both requests are skipped and their flags set, so
                        // the onPrepareFinish call below navigates at once. Otherwise that call
                        // returns without navigating, and the later callback that sets the last
                        // flag navigates.
                        if(profile.cityId != "0") {
                            getClientBalance(profile)

                            getClientHistoryAddress(profile)
                        } else{
                            isBalancesResponseCompleted = true
                            isClientHistoryResponseCompleted = true
                        }

                        onPrepareFinish()
                    }

                    0 -> { // Пароли не совпали
                        resetResponseCompletedVariables()
                        viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription("SMS_CODE_INVALID"))))
                    }

                    ErrorUtils.REFERRAL_CODE_ERROR -> {
                        resetResponseCompletedVariables()
                        viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription("REFERRAL_CODE_ERROR"))))
                    }
                    else -> {
                        resetResponseCompletedVariables()
                        viewState.showScreenState(ScreenState.Warning(""))
                    }
                }
            }

            override fun onPostExecute() {}
        })
    }

    /**
     * Fetches balances, rebuilds the stored payment-method list from them, then resets the
     * profile's selected payment if it is no longer in that list.
     */
    private fun getClientBalance(profile: Profile) {
        tenantRepository.getClientBalance(profile, null, object : RequestCallbackListener {
            override fun onPostExecute() = Unit

            override fun onPreExecute(disposable: Disposable) = Unit

            override fun onError(throwable: Throwable) {
                Timber.d("onError " + throwable.message)

                // An error leaves isBalancesResponseCompleted false, so onPrepareFinish cannot
                // navigate for this login.
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))

                FirebaseCrashlytics.getInstance().log("getClientBalance error: ${throwable.message}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            override fun onSuccess(balances: ClientBalancesResult) {
                // Reads the profile again from the repository instead of using the method
                // argument.
                val profile = profileRepository.getProfile()

                // Clearing first makes the entries added below replace the stored list instead of
                // adding to it.
                profileRepository.deletePaymentList()

                profile.balanceCurrency = balances.currency?.code.orEmpty()
                profile.balanceValue = balances.personalBalance?.value ?: "0"
                // The limit is stored negated as text: "500" becomes "-500", and a missing limit
                // becomes "-0".
                profile.creditLimit = "-"+(balances.personalBalance?.creditLimit ?: "0")

                profile.bonusValue = balances.personalBonus?.value ?: "0"
                // A missing bonus system id or active flag keeps the stored one.
                profile.bonusId = balances.clientBalancesBonusSystem?.id ?: profile.bonusId
                profile.bonusUdsState = balances.clientBalancesBonusSystem?.active ?: profile.bonusUdsState
                updateProfile(profile)

                profileRepository.addPaymentType("CASH", "CASH", null, null, null)
                profileRepository.addPaymentType(
                    profile.phone,
                    "PERSONAL_ACCOUNT",
                    null,
                    balances.personalBalance?.value ?: "0",
                    profile.balanceCurrency
                )

                // A company without an id throws NullPointerException, so the remaining steps of
                // this callback, including setting the flag, do not run.
                for (company in balances.companyBalance) {
                    profileRepository.addPaymentType(
                        company.companyId ?: throw NullPointerException(),
                        "CORP_BALANCE",
                        company.companyName,
                        company.value,
                        profile.balanceCurrency
                    )
                }

                if(preferencesHelper.isPrefEnabled("DISPLAY_CARD_TERMINAL")) {
                    profileRepository.addPaymentType("CARD_TERMINAL", "CARD_TERMINAL", null, null, null)
                }

                //add bank cards to table
                for (bankCard in balances.cards) {
                    // A card is added only when getPaymentByType finds no entry for it.
                    val payment = profileRepository.getPaymentByType(bankCard)
                    if (payment == null) {
                        profileRepository.addPaymentType(bankCard, "CARD", null, null, null)
                    }
                }

                // Checks that the current selection exists in the rebuilt list. A missing card,
                // company or personal account clears pan, company or phone, and any other missing
                // type falls back to "CASH".
                if (profile.paymentType == "CARD") {
                    val cardPayment = profileRepository.getPayment(profile.pan)
                    if (cardPayment == null) {
                        profile.pan = ""
                    }
                } else if (profile.paymentType == "CORP_BALANCE") {
                    val corpBalancePayment = profileRepository.getPayment(profile.company)
                    if (corpBalancePayment == null) {
                        profile.company = ""
                    }
                } else if (profile.paymentType == "PERSONAL_ACCOUNT") {
                    val corpBalancePayment = profileRepository.getPayment(profile.phone)
                    if (corpBalancePayment == null) {
                        profile.phone = ""
                    }
                } else {
                    val payment = profileRepository.getPayment(profile.paymentType)
                    if (payment == null) {
                        profile.paymentType = "CASH"
                    }
                }

                Timber.d("getClientBalance profile updated: %s", profile)

                // Saved a second time so that the selection changes above are persisted.
                updateProfile(profile)

                isBalancesResponseCompleted = true

                onPrepareFinish()
            }
        })
    }

    /**
     * Only completion matters here: the response is logged, not stored, and an error leaves the
     * flag false.
     */
    private fun getClientHistoryAddress(profile: Profile) {
        tenantRepository.getClientHistoryAddress(profile, object : RequestCallbackListener {
            override fun onPostExecute() = Unit

            override fun onPreExecute(disposable: Disposable) = Unit

            override fun onError(throwable: Throwable) {
                Timber.d("onError " + throwable.message)

                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(response: List<Any>) {
                Timber.d("getClientHistoryAddress: $response")

                isClientHistoryResponseCompleted = true

                onPrepareFinish()
            }
        })
    }

    /**
     * Two onSuccess overloads apply: the Int one saves the number and reports success, and the
     * (String, attempt) one shows the cannot-send warning with the attempt count.
     */
    fun sendPhone(phone: String) {
        loginRepository.sendPhone(phone, profileRepository.getProfile(), object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onSuccess(phone: Int) {
                profile.phone = phone.toString()
                // The phone is saved both in the cached profile and, by profile id, in the
                // repository.
                profileRepository.setProfilePhone(profile.id, phone.toString())

                viewState.showScreenState(ScreenState.Success())
            }

            override fun onSuccess(phone: String, attempt: Int) {
                viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_cannot_send_sms, attempt)))
            }

            override fun onError(throwable: Throwable) {
                Timber.d("onError: " + throwable.message)

                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onPostExecute() = Unit
        })
    }

    private fun getReferralSystemList(profile: Profile) {
        // Stored referrals are deleted before the request, so an error leaves none stored.
        tenantRepository.deleteReferralList()
        tenantRepository.getReferralSystemList(profile, object : RequestCallbackListener {

            override fun onPostExecute() = Unit

            override fun onPreExecute(disposable: Disposable) = Unit

            override fun onError(throwable: Throwable) {
                Timber.d("onError " + throwable.message)

                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(referrals: List<Any>) {

                // Only use the list when every item is a referral system item
                @Suppress("UNCHECKED_CAST")
                val itemList = referrals.takeIf { referrals.all { it is ReferralSystemItem } } as List<ReferralSystemItem>?

                if (!itemList.isNullOrEmpty()) {
                    for (referral in referralMapper.responseToCachedList(itemList)) {
                        tenantRepository.insertReferral(referral)
                    }
                }

                isReferralResponseCompleted = true

                onPrepareFinish()
            }
        })
    }

    /**
     * Called after each step finishes. It sets the tariff flag itself on every call, so it waits
     * only on the other three. Once all are true, it routes to profile filling when
     * REQUIRE_FILING_PROFILE is on and a required field is empty; otherwise it routes to the shop
     * or taxi main screen according to PREF_FIRST_SCREEN.
     */
    fun onPrepareFinish() {
        isTariffResponseCompleted = true

        Timber.d(
            "isBalancesResponseCompleted: $isBalancesResponseCompleted, " +
            "isTariffResponseCompleted: $isTariffResponseCompleted, " +
            "isReferralResponseCompleted: $isReferralResponseCompleted, " +
            "isClientHistoryResponseCompleted = $isClientHistoryResponseCompleted, " +
            "USE_REFERRAL: false"
        )


        if (isBalancesResponseCompleted && isTariffResponseCompleted &&
            isReferralResponseCompleted && isClientHistoryResponseCompleted
        ) {
            val required = getRequiredFieldList()

            val isNameRequired = required.contains("name")
            val isLastNameRequired = required.contains("last_name")
            val isEmailRequired = required.contains("email")

            // With required fields ["name", "email"], an empty name alone makes this true, and an
            // empty surname alone does not.
            val isProfileFieldsNotFilled = (TextUtils.isEmpty(profile.name) && isNameRequired) ||
                    (TextUtils.isEmpty(profile.surname) && isLastNameRequired) ||
                    (TextUtils.isEmpty(profile.email) && isEmailRequired)

            if (preferencesHelper.isPrefEnabled("REQUIRE_FILING_PROFILE") && isProfileFieldsNotFilled) {
                viewState.onAccept(R.id.fragment_filing_profile)
            } else {
                if (preferencesHelper.getText("PREF_FIRST_SCREEN") == "shop") {
                    viewState.onAccept(R.id.action_nav_code_to_mainActivityProvider)
                } else {
                    viewState.onAccept(R.id.action_nav_code_to_mainActivityTaxi)
                }
            }
        }
    }

    /**
     * Drops the first and last characters and splits on commas: "[name,email]" gives ["name",
     * "email"]. The items are not trimmed. Text shorter than two characters makes substring throw,
     * giving an empty array, and "[]" gives [""].
     */
    private fun getRequiredFieldList(): Array<String> {
        val text = preferencesHelper.getText("FILING_PROFILE_FIELDS")
        return try {
            text.substring(
                1,
                text.length - 1
            ).split(",").toTypedArray()
        } catch (e: StringIndexOutOfBoundsException) {
            emptyArray()
        }
    }

    /**
     * After a failed code attempt this clears three flags; isClientHistoryResponseCompleted keeps
     * its value.
     */
    private fun resetResponseCompletedVariables() {
        isBalancesResponseCompleted = false
        isTariffResponseCompleted = false
        isReferralResponseCompleted = false
    }

    /**
     * The name argument is passed in the fourth position, the slot getClientBalance fills with the
     * balance value.
     */
    private fun addPaymentType(id: String, name: String, currency: String?) {
        profileRepository.addPaymentType(
            id,
            "PERSONAL_ACCOUNT",
            null,
            name,
            currency
        )
    }

    /**
     * Replaces the cached field and persists the same profile through the repository.
     */
    fun updateProfile(profile: Profile) {
        this.profile = profile
        profileRepository.updateProfile(profile)
    }

}
