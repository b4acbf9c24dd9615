/*
 * On first attach, loads the profile and the provider for providerId, then pushes the provider to
 * the view state.
 */
package com.galrevan.pro.ui.dialog.provider_info

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository

import moxy.MvpPresenter

class ProviderInfoPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    private val providerId: String
) : MvpPresenter<ProviderInfoView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        val provider = shopRepository.getProvider(providerId)
        // If getProvider returns null, the !! throws here.
        viewState.showProvider(provider!!)
    }

}
