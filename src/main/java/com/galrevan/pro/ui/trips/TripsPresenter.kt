/*
 * Loads the profile from the repository when the first view attaches and passes it through the
 * view state, so views that attach later also receive it.
 */
package com.galrevan.pro.ui.trips

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import moxy.MvpPresenter

class TripsPresenter(val context: Context, private val profileRepository: ProfileRepository) : MvpPresenter<TripsView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
    }
}
