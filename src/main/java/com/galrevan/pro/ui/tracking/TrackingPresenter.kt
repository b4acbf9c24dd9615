/*
 * Presenter for the tracking screen that, on the first view attach, loads the profile and sends it
 * to the view with no order or tariff yet.
 */
package com.galrevan.pro.ui.tracking

import android.content.Context
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import moxy.MvpPresenter

@Suppress("unused")
class TrackingPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository,
    private val preferencesHelper: PreferencesHelper,
    val orderId: String,
    val orderType: String
): MvpPresenter<TrackingView>(){

    /**
     * Set only in onFirstViewAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    /**
     * Runs once per presenter, not on later re-attaches.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profile, null, null)
    }
}
