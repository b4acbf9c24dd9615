/*
 * Builds the list of address choices for the shop address dialog and pushes it to the view through
 * Moxy's viewState. onFirstViewAttach must run first, because it loads the profile and the
 * temporary order. After that, getClientOwnAddresses fetches the client's saved addresses when the
 * profile has a phone, then tags and ranks them, prepends the current location and appends a
 * trailing "other" entry. If there is no phone or the request fails, it shows only the current
 * location and "other". The last list sent to the view is also kept in addressList.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection.fragment

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.ClientOwnAddressItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.util.HashMD5

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class ShopAddressListPresenter(
        val context: Context,
        private val profileRepository: ProfileRepository,
        private val shopRepository: ShopRepository,
        private val tenantRepository: TenantRepository,
        private val orderRepository: OrderRepository
) : MvpPresenter<ShopAddressListView>() {

    /**
     * Set in onFirstViewAttach. Calling getClientOwnAddresses before the first view attach reads
     * it uninitialized and throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    var order: Order? = null
    /**
     * Replaced by the sorted list on success, and cleared and refilled on fallback, so it matches
     * the last list sent to showAddressList.
     */
    var addressList = mutableListOf<Address>()

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        // A temporary order must exist, since the !! throws NullPointerException when the
        // repository returns null.
        order = orderRepository.getTempOrder()!!
        viewState.init(profile)
    }

    fun getWorkingHours(address: ProviderAddress): Pair<String, String> {
        return shopRepository.getWorkingHours(address)
    }

    /**
     * With an empty phone no request is made and only the fallback list of current location and
     * "other" is shown.
     */
    fun getClientOwnAddresses(selectedAddress: Point?, currentLocation: Point?) {
        if (profile.phone.isNotEmpty()) {
            tenantRepository.getClientOwnAddresses(profile, object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                }

                override fun onSuccess(list: List<Any>) {
                    val searchList = mutableListOf<Address>()
                    // Items are taken only if every element is a ClientOwnAddressItem, so a mixed
                    // list contributes no saved addresses. An empty list passes the check but adds
                    // nothing.
                    if (list.all { it is ClientOwnAddressItem }) {
                        @Suppress("UNCHECKED_CAST")
                        for (addressItem in (list as List<ClientOwnAddressItem>)) {
                            val address = addressItem.address
                            // The hash covers the plain concatenation of city, street, house,
                            // label, lat and lon, so entries equal in all those fields get equal
                            // hashes.
                            address.hash = HashMD5.getHash(
                                address.city +
                                        address.street +
                                        address.house +
                                        address.label +
                                        address.lat +
                                        address.lon
                            )
                            address.type = addressItem.type
                            // SAVED marks entries from the server list, as opposed to the CURRENT
                            // location entry added below.
                            address.useType = "SAVED"
                            address.orderId = addressItem.id.toLong()
                            address.isChecked = false
                            searchList.add(address)
                            // Saved addresses are ordered home, work, then the rest
                            when (address.type) {
                                "home" -> address.position = 1
                                "work" -> address.position = 2
                                else -> address.position = 3
                            }
                        }
                    }
                    // The current location goes in at index 0, but its position field is not set
                    // here, so where it ends up after sorting depends on the position it already
                    // carries.
                    if (currentLocation != null) {
                        (currentLocation as Address).useType = "CURRENT"
                        currentLocation.isGps = true
                        searchList.add(0, currentLocation)
                    }

                    // The "other" entry takes the count of entries so far as its position.
                    // Example: saved work then home get positions 2 and 1, size is 2, so "other"
                    // is 2. The stable sortedBy then yields home, work, other, because ties keep
                    // insertion order and "other" was added last.
                    val size = searchList.size
                    val otherAddress = Address("FAKE", "other")
                    otherAddress.position = searchList.size
                    searchList.add(size, otherAddress)

                    val sortedList = searchList.sortedBy {
                        it.position
                    }
                    // A mutable copy is kept for the presenter while the view receives the sorted
                    // list itself.
                    addressList = sortedList.toMutableList()
                    viewState.showAddressList(sortedList)
                }

                // Logged, then only the current location and the "other" entry are shown.
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    showCurrentLocationAndOther(currentLocation)
                }

                override fun onPostExecute() {
                }

            })
        } else {
            showCurrentLocationAndOther(currentLocation)
        }
    }

    /**
     * Resets addressList to at most two entries: the current location at position 0 when given,
     * then "other" at position 1. It is already in order, so no sort is needed.
     */
    private fun showCurrentLocationAndOther(currentLocation: Point?) {
        addressList.clear()
        if (currentLocation != null) {
            (currentLocation as Address).position = 0
            currentLocation.useType = "CURRENT"
            currentLocation.isGps = true
            addressList.add(currentLocation)
        }

        val otherAddress = Address("FAKE", "other")
        otherAddress.position = 1
        addressList.add(otherAddress)
        viewState.showAddressList(addressList)
    }

    /**
     * A null providerId yields an empty list without calling the repository.
     */
    fun getProviderAddressList(providerId: String?): List<ProviderAddress> {
        return if (providerId != null) shopRepository.getProviderAddressList(providerId) else emptyList()
    }
}
