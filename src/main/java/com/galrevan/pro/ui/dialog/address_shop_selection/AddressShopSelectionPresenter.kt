/*
 * Loads the profile from the profile repository when the first view attaches, keeps it in profile
 * and sends it to the view through showProfile.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository

import moxy.MvpPresenter

class AddressShopSelectionPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
) : MvpPresenter<AddressShopSelectionView>(){

    /**
     * Set only in onFirstViewAttach, so reading it earlier throws.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile = profile)
    }

}
