/*
 * Loads the stored profile and the country list from ProfileRepository when the first view
 * attaches, and saves the profile the view sends back.
 */
package com.galrevan.pro.ui.other.country

import android.annotation.SuppressLint
import android.content.Context
import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.MvpPresenter
import timber.log.Timber

class CountryPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository
) : MvpPresenter<CountryView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)

        val countryList = ArrayList<Country>()
        // Keeps the first copy of each country by equals, in the original order; e.g. [A, B, A]
        // becomes [A, B].
        profileRepository.getCountryList().forEach {
            when (!countryList.contains(it)) {
                true -> countryList.add(it)
                false -> {}
            }
        }
        viewState.showCountryList(countryList)
    }

    @SuppressLint("CheckResult")
    fun updateProfile(profile: Profile) {
        // The update runs on an IO thread and its result comes back on the main thread. On success
        // the view is told to close; on error the trace is printed and the screen stays open.
        Observable.fromCallable { profileRepository.updateProfileAsync(profile) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d(it.toString())
                    viewState.onAction(true)
                },
                {
                    it.printStackTrace()
                }
            )
        // Assigned right away, before the save has finished.
        this.profile = profile
    }
}
