/*
 * Presenter that reads the profile from ProfileRepository and hands it to the quantity dialog
 * through showProfile on its view state.
 */
package com.galrevan.pro.ui.dialog.quantity_selection

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import moxy.MvpPresenter

class QuantitySelectionPresenter(
    val context: Context, private val profileRepository: ProfileRepository
) : MvpPresenter<QuantitySelectionView>() {

    lateinit var profile: Profile

    /**
     * Runs on the first view attach, so the repository is read once per presenter.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }
}
