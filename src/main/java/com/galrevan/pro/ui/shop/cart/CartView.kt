/*
 * Lists the three commands CartPresenter sends to its view. Each is marked OneExecution, so a
 * command is delivered once and then dropped from the saved state, not replayed when a view
 * reattaches.
 */
package com.galrevan.pro.ui.shop.cart

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface CartView: MvpView {
    @OneExecution
    fun initVars(profile: Profile, tariff: Tariff, order: Order,
                 provider: Provider,
                 typeList: List<Pair<Boolean, DeliveryType>>)
    @OneExecution
    fun notifyDataSetChanged()
    @OneExecution
    fun showDeliveryCost(cost: Double)
}
