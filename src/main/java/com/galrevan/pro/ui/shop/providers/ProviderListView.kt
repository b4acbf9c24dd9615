/*
 * Declares the calls the presenter makes to update the provider screen: item lists, the stored
 * order and the loading state.
 */
package com.galrevan.pro.ui.shop.providers

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.state.ScreenState

import kotlin.Pair

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Each call is applied once and is not replayed when the view attaches again.
 */
@OneExecution
interface ProviderListView : MvpView {
    fun initVars(profile: Profile, order: Order)

    fun showSpecializationList(specializationList: List<Specialization>)

    fun showProviderList(providerList: List<Pair<Provider, ProviderAddress?>>)

    fun showScreenState(screenState: ScreenState)
}
