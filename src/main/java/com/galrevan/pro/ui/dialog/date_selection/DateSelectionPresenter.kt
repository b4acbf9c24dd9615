/*
 * Loads the profile from ProfileRepository when the first view attaches and sends it through the
 * view state; updateProfile replaces the stored profile and sends it again.
 */
package com.galrevan.pro.ui.dialog.date_selection

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository

import moxy.MvpPresenter

class DateSelectionPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository
) : MvpPresenter<DateSelectionView>() {

    lateinit var profile: Profile

    fun updateProfile(profile: Profile) {
        this.profile = profile
        viewState.showProfile(profile)
    }

    override fun onFirstViewAttach() {
        // onFirstViewAttach runs once per presenter, so a recreated view gets the profile from the
        // view state instead of a new load.
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

}
