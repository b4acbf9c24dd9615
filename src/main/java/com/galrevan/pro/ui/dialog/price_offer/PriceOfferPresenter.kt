/*
 * Loads the profile when the first view attaches and sends it to the dialog through showProfile
 * and then init. The order matters because init's price display reads the profile that showProfile
 * stores.
 */
package com.galrevan.pro.ui.dialog.price_offer

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository

import moxy.MvpPresenter

class PriceOfferPresenter(
    private val orderRepository: OrderRepository,
    private val profileRepository: ProfileRepository
) : MvpPresenter<PriceOfferView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
        viewState.init(profile)
    }

}
