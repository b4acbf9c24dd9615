/*
 * Screen contract that a presenter calls to pass profile, order and tariff data, and then the shop
 * sections.
 */
package com.galrevan.pro.ui.shop.sections

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ShopSectionsView : MvpView {
    /**
     * Each of these calls is delivered once and is then dropped from the replay queue.
     */
    @OneExecution
    fun initVars(profile: Profile, order: Order, tariff: Tariff)
    @OneExecution
    fun showSectionList(sectionList: List<Section>)
}
