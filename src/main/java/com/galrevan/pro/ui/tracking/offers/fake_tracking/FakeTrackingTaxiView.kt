/*
 * Declares what a presenter can tell the simulated taxi tracking screen. For calls marked
 * AddToEndSingle, only the latest instance is kept and replayed when a view reattaches. Calls
 * marked Skip reach only the views attached at that moment.
 */
package com.galrevan.pro.ui.tracking.offers.fake_tracking

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.Skip

interface FakeTrackingTaxiView : MvpView {
    @AddToEndSingle
    fun initVars(profile: Profile, order: Order?)
    @AddToEndSingle
    fun showOrder(order: Order)
    @AddToEndSingle
    fun showAddressList(addressList: List<Address>, withRipple: Boolean)
    @AddToEndSingle
    fun initCheckingOrderInfo(processing: Boolean)
    @AddToEndSingle
    fun initCheckingUpdateOrder(processing: Boolean, requestId: String?)
    @AddToEndSingle
    fun showOfferedPrice(offeredPrice: String?)
    @AddToEndSingle
    fun showRejectButton(show: Boolean)

    /**
     * These three calls are lost if no view is attached when they are made.
     */
    @Skip
    fun showOfferList()

    @Skip
    fun showChangeButtonState(enabled: Boolean)

    @Skip
    fun showScreenState(screenState: ScreenState)
}
