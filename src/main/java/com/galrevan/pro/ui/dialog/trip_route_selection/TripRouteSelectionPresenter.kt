/*
 * Presenter for the trip route selection sheet. When a view attaches for the first time, it reads
 * the profile once from the profile repository and stores it. It then sends the profile through
 * the view state, which also replays it to views that attach later.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository

import moxy.MvpPresenter

class TripRouteSelectionPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository
) : MvpPresenter<TripRouteSelectionView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }
}
