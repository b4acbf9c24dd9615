package com.galrevan.pro.ui.other.maps

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.google.android.gms.maps.model.LatLng

/**
 * Implemented by the map fragments that MapFactory.getFragmentMap returns. Callers work only
 * through this interface, so the Google and Yandex maps can be swapped by map type alone.
 */
interface MapContoller {
    fun showRoute(coordinates: List<LatLng>)
    fun onUpdatePoints(withRipple: Boolean)
    fun onUpdateTenantCity()
    fun onCarBusyEvent(car: Car?)
    fun clearPointsMarkers()
    fun setAddressList(addressList: List<Address>)
    fun setCurrentLocation(currentLocation: LatLng)
    fun setOrder(order: Order)
    fun setCarTime(time: Int)
    fun setProfile(profile: Profile)

    fun moveCameraToPoint(latLng: LatLng, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean)
    fun moveToAddress(address: Address, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean)
    /**
     * Nullable, so callers must handle the case where no marker position is available.
     */
    fun getMarkerCoords(): LatLng?
    fun showFreeCars(carList: List<Car>)
    fun showCarsDuration(durationList: List<Int>)
    fun showCurrentLocation(coord: LatLng, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean)
    fun setShowCurrentLocation(show: Boolean)
    fun animateCameraByAddressList()
    fun setOffset(offset: Int, bottomEdge: Int)
    fun setGesturesEnabled(enabled: Boolean)
}
