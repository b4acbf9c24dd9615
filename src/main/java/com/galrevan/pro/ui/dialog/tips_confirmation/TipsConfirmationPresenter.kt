/*
 * Loads the profile from the repository once, when the first view attaches, and pushes it to the
 * tip confirmation view. Because it goes through viewState, a recreated view receives the profile
 * again.
 */
package com.galrevan.pro.ui.dialog.tips_confirmation

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import moxy.MvpPresenter

class TipsConfirmationPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository
) : MvpPresenter<TipsConfirmationView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()

        viewState.showProfile(profile)
    }

}
