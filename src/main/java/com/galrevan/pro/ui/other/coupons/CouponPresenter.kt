/*
 * Presenter for CouponView that holds a Context and the profile, shop and order repositories but
 * defines no logic of its own, so it sends nothing to the view.
 */
package com.galrevan.pro.ui.other.coupons

import android.content.Context

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository

import moxy.MvpPresenter

class CouponPresenter(
        val context: Context,
        private val profileRepository: ProfileRepository,
        private val shopRepository: ShopRepository,
        private val orderRepository: OrderRepository
) : MvpPresenter<CouponView>() {}
