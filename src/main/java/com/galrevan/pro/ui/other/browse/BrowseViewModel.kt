/*
 * Fetches HTML pages for BrowseActivity from TenantRepository using the current profile, and
 * exposes them together with the screen state as LiveData. init requests the info page, and
 * requestTenantPage requests the agreement or confidential page by type. Each call first posts the
 * profile and Loading, then subscribes on a new thread and delivers on the main thread. An "OK"
 * reply posts its HTML to htmlSource, while other replies and request errors post an Error with
 * the empty-text string.
 */
package com.galrevan.pro.ui.other.browse

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class BrowseViewModel (
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository
) : ViewModel() {

    /**
     * Holds the most recent request; onCleared disposes it so a late response no longer posts to
     * the LiveData.
     */
    private var disposable: Disposable? = null

    /**
     * Public and mutable so the activity can post Error and Success itself; stateLiveData is a
     * read-only view of the same object.
     */
    val _screenStateLiveData = MutableLiveData<ScreenState>()
    val stateLiveData: LiveData<ScreenState> = _screenStateLiveData

    private val _htmlSource = MutableLiveData<String>()
    val htmlSource: LiveData<String> = _htmlSource

    /**
     * Starts without a value; init and requestTenantPage post the repository's current profile
     * into it.
     */
    private val _profile = MutableLiveData<Profile>().apply {
        profileRepository.getProfile()
    }
    val profile: LiveData<Profile> = _profile

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }


    fun init() {
        //show progress bar
        _profile.postValue(profileRepository.getProfile())
        // Loading is posted before the request so the activity shows its loading dialog while
        // waiting.
        _screenStateLiveData.postValue(ScreenState.Loading)

        disposable = tenantRepository.getInfoPage(profileRepository.getProfile())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // An "OK" reply posts result.result as it is, even when empty; the
                            // activity's htmlSource observer turns an empty string into the error
                            // state.
                            if (it.info == "OK") {
                                _htmlSource.postValue(it.result!!.result)
                            } else {
                                _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                            }
                        }
                        ,
                        {
                            // Request errors are logged and shown as the error state.
                            Timber.e(it)
                            // Request errors and non-OK replies end in the same error text.
                            _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                        }
                )
    }

    fun requestTenantPage(type: String) {
        //show progress bar
        _profile.postValue(profileRepository.getProfile())
        _screenStateLiveData.postValue(ScreenState.Loading)

        // Only "OFFER_AGREEMENT" and "OFFER_CONFIDENTIAL" start a request; for any other type only
        // the profile and Loading have been posted.
        when (type) {
            "OFFER_AGREEMENT" -> {
                disposable =
                        tenantRepository.getAgreementPage(profileRepository.getProfile())
                                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        {
                                            // Needs both an "OK" info and a non-empty page: a null
                                            // or empty result.result makes the comparison with
                                            // true fail, so Error is posted instead.
                                            if (it.info == "OK" && it.result.result?.isNotEmpty() == true) {
                                                _htmlSource.postValue(it.result.result)
                                            } else {
                                                _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                                            }
                                        }
                                        ,
                                        {
                                            Timber.e(it)
                                            _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                                        }
                                )
            }
            "OFFER_CONFIDENTIAL" -> {
                disposable =
                        tenantRepository.getConfidentialPage(profileRepository.getProfile())
                                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        {
                                            // Same rule, except that result itself may also be
                                            // null; the !! below relies on this check having just
                                            // seen result as non-null.
                                            if (it.info == "OK" && it.result?.result?.isNotEmpty() == true) {
                                                _htmlSource.postValue(it.result!!.result)
                                            } else {
                                                _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                                            }
                                        }
                                        ,
                                        {
                                            // The failure is logged through Timber and shown with
                                            // the same error text as an empty reply.
                                            Timber.e(it)
                                            _screenStateLiveData.postValue(ScreenState.Error(context.getString(R.string.empty)))
                                        }
                                )
            }
        }
    }
}
