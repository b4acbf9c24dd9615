/*
 * Turns a map position into an order address and stores it. requestReverse asks the geo repository
 * for a reverse lookup and builds an Address either from the first result or as a placeholder
 * labelled as found by GPS. It then passes that address to updateAddresses, which stamps the order
 * id, position and hash and pushes it to the view. saveAddress later writes that target address to
 * the order repository. Call setAddressData before a lookup so the address gets the right order
 * and index, and requestReverse needs the profile that onFirstViewAttach loads.
 */
package com.galrevan.pro.ui.map

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.geo.ReverseItem
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.util.HashMD5
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class MapPresenter(
    val context: Context,
    private val geoRepository: GeoRepository,
    private val orderRepository: OrderRepository,
    private val profileRepository: ProfileRepository,
    private val reverseAddressToAddressMapper: ReverseAddressToAddressMapper
) : MvpPresenter<MapView>() {

    /**
     * Starts as a placeholder labelled with the locating string until the first lookup result
     * replaces it.
     */
    lateinit var targetAddress: Address
    private var profile: Profile? = null

    /**
     * Both orderId and index stay 0 until setAddressData is called; with index 0, saveAddress
     * replaces the order's first address.
     */
    var orderId: Long = 0
    var index = 0
    private var currentCity: City? = null

    init {
        targetAddress = Address(true, "FAKE", context.getString(R.string.locating))
    }

    override fun onFirstViewAttach() {
        checkProfileUpdates()
    }

    fun setAddressData(index: Int, orderId: Long) {
        this.index = index
        this.orderId = orderId
    }

    fun getProfile(): Profile = profileRepository.getProfile()

    fun requestReverse(latLng: LatLng) {
        geoRepository.getReverseRequest(
            profile!!, latLng, "1", object : RequestCallbackListener {
                override fun onSuccess(list: List<Any>) {
                    var address = Address()

                    // Only a list made up entirely of ReverseItem entries is used
                    val addressesItems = if (list.all { it is ReverseItem }) list else null

                    if (addressesItems != null) {
                        // An empty list passes the all() check, so it yields a GPS address that
                        // carries only the coordinates and the GPS label.
                        if (list.isNotEmpty()) {
                            // Only the first result is mapped, and the rest are ignored.
                            address = reverseAddressToAddressMapper.responseToCached((addressesItems[0] as ReverseItem).address!!)
                        } else {
                            address.isGps = true
                        }
                    }

                    if (address.label.isEmpty()) {
                        address.label = context.getString(R.string.address_by_gps)
                    }

                    address.lat = latLng.latitude.toString()
                    address.lon = latLng.longitude.toString()
                    address.useType = "REVERSE"

                    // GPS addresses clear the city and use the GPS string for both the label and
                    // the street; updateAddresses then recomputes the hash from these same fields.
                    if (address.isGps) {
                        address.label = context.getString(R.string.address_by_gps)
                        address.street = context.getString(R.string.address_by_gps)
                        address.city = ""
                        address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
                    }

                    updateAddresses(address)
                }

                // A failed lookup still builds an address at the requested coordinates, shaped
                // like the GPS case in onSuccess, so the view gets an update either way.
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    val address = Address()
                    address.label = context.getString(R.string.address_by_gps)
                    address.street = context.getString(R.string.address_by_gps)
                    address.lat = latLng.latitude.toString()
                    address.lon = latLng.longitude.toString()

                    address.city = ""
                    address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
                    address.useType = "REVERSE"
                    updateAddresses(address)
                }

                override fun onPreExecute(disposable: Disposable) {}

                override fun onPostExecute() {}
            })
    }

    fun updateAddresses(address: Address) {
        address.orderId = orderId
        address.position = index
        // The hash joins city, street, house, label and coordinates, so two addresses with the
        // same text at the same point get the same hash.
        address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
        targetAddress = address
        viewState.updateAddressBlock(address)
    }

    fun saveAddress(): Address {
        // For the first slot, the order's stored first address is deleted before the insert so
        // only one remains; other slots are inserted without any removal.
        if (index == 0) {
            orderRepository.getFirstAddress(orderId)?.let { orderRepository.deleteAddress(it) }
        }

        orderRepository.insertAddress(targetAddress)
        return targetAddress
    }

    private fun checkProfileUpdates() {
        profile = getProfile()
    }

    /**
     * Returns true on the first call with a non-null city and on every change after that, then
     * records the city, so repeating the same city returns false.
     */
    fun isCityChanged(city: City?): Boolean {
        val isCityChanged: Boolean = city != currentCity
        currentCity = city

        return isCityChanged
    }

    /**
     * Keeps the in-memory profile used by requestReverse in step with the stored one.
     */
    fun updateProfile(profile: Profile) {
        this.profile = profile
        profileRepository.updateProfile(profile)
    }
}
