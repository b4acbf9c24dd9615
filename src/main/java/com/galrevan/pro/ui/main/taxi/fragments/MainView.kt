/*
 * Declares the calls a presenter can make on the taxi main screen view, and every one is marked to
 * run once. A call that reaches an attached view is dropped afterwards, and a call made while no
 * view is attached waits until a view attaches.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.RouteLinePoint
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState
import com.google.android.gms.maps.model.LatLng

import kotlin.Pair

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Extends MvpView so instances can be attached to a presenter. MainView$$State implements every
 * method here, so a new method needs a matching override and command there.
 */
interface MainView: MvpView {
    /**
     * OneExecution selects the one-execution strategy. The command classes name that strategy
     * themselves, so changing it here alone would leave the two out of step.
     */
    @OneExecution
    fun init()

    /**
     * profile may be null, and implementations must handle that.
     */
    @OneExecution
    fun showProfile(profile: Profile?)

    @OneExecution
    fun showOrder(order: Order)

    @OneExecution
    fun showTariffOptionsAllowed(allowed: Boolean, hasSelectedOptions: Boolean)

    @OneExecution
    fun showTariff(tariff: Tariff, performRequests: Boolean)

    @OneExecution
    fun showTariffList(tariffList: List<Tariff>, isLongNames: Boolean)

    @OneExecution
    fun showTariffGroup(tariffGroup: TariffGroup)

    @OneExecution
    fun showTariffGroupList(tariffGroupList: List<Pair<Boolean, TariffGroup>>)

    @OneExecution
    fun showAddressList(addressList: List<Address>, isShouldCostRequest: Boolean)

    @OneExecution
    fun updateAddressBlock(addressList: List<Address>)

    @OneExecution
    fun initCheckingOrderInfo(processing: Boolean, shouldStartTracking: Boolean)

    @OneExecution
    fun restartMap(map: Int)

    @OneExecution
    fun showOrderCreationWarning()

    @OneExecution
    fun showNetworkErrorDialog(listener: RequestStatusListener)

    @OneExecution
    fun prepareCarsRequest()

    @OneExecution
    fun showMarker(marker: Pair<Boolean, Pair<Boolean, String>>)

    @OneExecution
    fun showRouteLine(route: Pair<List<RouteLinePoint>, List<LatLng>>)

    @OneExecution
    fun showOrderSummaryData(summaryTime: Double, summaryDistance: Double)

    /**
     * Only offeredPrice is nullable. The other four Strings are always non-null.
     */
    @OneExecution
    fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String, offeredPrice: String?)

    @OneExecution
    fun showCarList(carList: List<Car>)

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun showCarsDuration(durationList: List<Int>)

    @OneExecution
    fun onFirstLaunch()
}
