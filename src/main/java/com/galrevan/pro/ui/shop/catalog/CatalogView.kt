/*
 * Declares the three display calls a catalog screen receives from its presenter; each carries
 * Moxy's one-execution strategy, so it reaches a view once and is not replayed when a view
 * attaches again.
 */
package com.galrevan.pro.ui.shop.catalog

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff

import kotlin.Pair

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface CatalogView : MvpView {
    @OneExecution
    fun initVars(profile: Profile, order: Order, currentAddress: Address, tariff: Tariff)

    @OneExecution
    fun showSectionList(sectionList: List<Section>, products: List<IHasId>)

    /**
     * The address half of the pair is nullable, so implementations must cope with a provider that
     * has no address.
     */
    @OneExecution
    fun showProvider(pair: Pair<Provider, ProviderAddress?>)
}
