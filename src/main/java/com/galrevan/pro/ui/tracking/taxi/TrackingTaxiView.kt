/*
 * Declares the commands a presenter can send to the taxi tracking screen, from setting up the
 * profile and order to drawing the car, route and addresses and opening dialogs. Every method is
 * marked @OneExecution, so through Moxy's view state each call reaches the attached view once, or
 * is held until a view attaches and then delivered once.
 */
package com.galrevan.pro.ui.tracking.taxi

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.state.ScreenState
import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface TrackingTaxiView : MvpView {

    @OneExecution
    fun initVars(profile: Profile, order: Order?)

    @OneExecution
    fun initCheckingOrderInfo(processing: Boolean)

    @OneExecution
    fun initCheckingUpdateOrder(processing: Boolean, requestId: String?)

    /**
     * Each pair has the same shape as the single pair that startCall receives.
     */
    @OneExecution
    fun showCallDialog(typeList: List<Pair<String, String>>)

    @OneExecution
    fun startCall(typeWithPhone: Pair<String, String>)

    @OneExecution
    fun showOrder(order: Order, carData: CarData?, predvPrice: String?)

    @OneExecution
    fun showOfferList()

    @OneExecution
    fun showAdditionalInfo()

    @OneExecution
    fun showCar(car: Car?)

    @OneExecution
    fun showRouteLine(route: List<LatLng>)

    @OneExecution
    fun showAddressList(addressList: List<Address>)

    @OneExecution
    fun showRejectButton(show: Boolean)

    @OneExecution
    fun showNetworkErrorDialog(listener: RequestStatusListener)

    @OneExecution
    fun showScreenState(screenState: ScreenState)
}
