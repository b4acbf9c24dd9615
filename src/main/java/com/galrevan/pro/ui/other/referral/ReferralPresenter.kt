/*
 * Drives the referral screen: on first attach it loads the saved profile and that city's cached
 * referral, shows both, then requests the server's referral list and the app download links. The
 * list request clears the cached referrals, stores the fresh ones and passes the view the one for
 * the profile's city. Activation sends a referral id; on status "1" it shows the promo code, saves
 * it into the cached referral and reloads the list. profile is set in onFirstViewAttach, so the
 * request methods must not run before it.
 */
package com.galrevan.pro.ui.other.referral

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.tenant.ReferralSystemItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class ReferralPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val referralMapper: ReferralItemToReferralMapper
) : MvpPresenter<ReferralView>() {

    /**
     * lateinit, so reading it before onFirstViewAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    /**
     * Null when no referral for the profile's city is cached; activation then updates the view but
     * not the cache.
     */
    var referral: Referral? = null

    /**
     * Stays empty until the download-links request succeeds and is left unchanged when that
     * request fails.
     */
    var downloadLinks = ""

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()

        // Read from local storage, so the view can show cached data before the network list
        // arrives.
        referral = tenantRepository.getReferralByCity(profile.cityId)

        viewState.initVars(profile, referral)

        /** API requests. */
        getReferralSystemListRequest()

        getDownloadLinks()
    }

    fun activateReferralSystemRequest(referralId: String) {
        tenantRepository.activateReferralSystemRequest(
            profile,
            referralId,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showScreenState(ScreenState.Loading)
                }

                override fun onError(throwable: Throwable) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(
                                ErrorUtils.getErrorDescription(throwable)
                            )
                        )
                    )
                }

                override fun onSuccess(status: String, promoCode: String) {
                    // Any status other than "1" is reported as already activated, shown as an
                    // Error state rather than a Warning.
                    if (status == "1") {
                        viewState.showPromo(promoCode ?: "")
                        referral?.apply {
                            code = promoCode!!
                            isActive = true
                            tenantRepository.updateReferral(this)
                        }
                        viewState.showScreenState(ScreenState.Success())
                        // Reloads the list so the view reflects the server's state after
                        // activation.
                        getReferralSystemListRequest()
                    } else {
                        viewState.showScreenState(
                            ScreenState.Error(
                                context.getString(
                                    R.string.referral_system_is_already_activated
                                )
                            )
                        )
                    }
                }

                override fun onPostExecute() {

                }
            })
    }

    private fun getDownloadLinks() {
        tenantRepository.getDownloadLinks(
            profile,
            object : RequestCallbackListener {
                override fun onSuccess(pValue1: String, pValue2: String) {
                    // trimMargin drops the first blank line and the indentation up to each '|', so
                    // values "a" and "b" give "Android: a" and "iOS: b" on two lines.
                    downloadLinks = """
                    |Android: $pValue1
                    |iOS: $pValue2""".trimMargin()
                }

                override fun onError(throwable: Throwable) {}

                override fun onPreExecute(disposable: Disposable) {}

                override fun onPostExecute() {}
            })
    }

    fun getReferralSystemListRequest() {
        // The cache is cleared before the request starts, so it stays empty if the request fails.
        tenantRepository.deleteReferralList()

        tenantRepository.getReferralSystemList(
            profile,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showScreenState(ScreenState.Loading)
                }

                override fun onError(throwable: Throwable) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(
                                ErrorUtils.getErrorDescription(throwable)
                            )
                        )
                    )
                }

                override fun onSuccess(list: List<Any>) {
                    // Only accept the list when every element is a referral item
                    @Suppress("UNCHECKED_CAST")
                    val referralList = if (list.all { it is ReferralSystemItem }) {
                        list as List<ReferralSystemItem>
                    } else {
                        null
                    }

                    // A list holding any other element type skips the cache and view update, but
                    // Success is still shown below.
                    referralList?.let {
                        var myReferral: Referral? = null

                        if (referralList.isNotEmpty()) {
                            referralMapper.responseToCachedList(referralList)
                                .forEach {
                                    tenantRepository.insertReferral(it)
                                    // If several items share the profile's city, the last one in
                                    // mapper order is kept.
                                    if (profile.cityId == it.cityId){
                                        myReferral = it
                                    }
                                }
                        }

                        // Null when no item matches the profile's city.
                        viewState.initReferral(myReferral)
                    }
                    viewState.showScreenState(ScreenState.Success())
                }

                override fun onPostExecute() {}
            })
    }
}
