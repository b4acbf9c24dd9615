/*
 * Runs the own-addresses screen. It loads the stored profile and its city once, then fetches the
 * client's saved addresses and pushes them to the view. Both network calls go through
 * TenantRepository with callbacks that show Loading before the request and then Success or Warning
 * after it. A created address is not added locally: on success the full list is fetched again from
 * the server. The profile and city are set in onFirstViewAttach, so both request methods must only
 * be called after the first view has attached.
 */
package com.galrevan.pro.ui.own_addresses

import android.content.Context
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.ClientOwnAddressItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.HashMD5
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class OwnAddressPresenter(private val context: Context,
                          private val tenantRepository: TenantRepository,
                          private val profileRepository: ProfileRepository)
    : MvpPresenter<OwnAddressView>() {

    private lateinit var profile: Profile
    private lateinit var city: City

    /**
     * This runs once per presenter. The !! makes a missing city for the profile's cityId throw
     * here rather than later.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        city = tenantRepository.getCity(profile.cityId)!!
        viewState.showCity(city)
        viewState.showProfile(profile)
    }

    fun getClientOwnAddresses() {
        tenantRepository.getClientOwnAddresses(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onSuccess(listResponse: List<Any>) {
                val listAddress = arrayListOf<Address>()
                // The response is used only when every element is a saved address item
                @Suppress("UNCHECKED_CAST")
                val items = if (listResponse.all { it is ClientOwnAddressItem }) {
                    listResponse as List<ClientOwnAddressItem>
                } else {
                    null
                }
                // Home gets position 0, work gets 1 and every other type gets 2. The flags record
                // which of the two fixed slots the server filled.
                var hasHome = false
                var hasWork = false
                items?.forEach {
                    val adrs = it.address
                    // The hash joins city, street, house, label and coordinates, so two items with
                    // identical fields get the same hash.
                    adrs.hash = HashMD5.getHash(adrs.city + adrs.street + adrs.house
                            + adrs.label + adrs.lat + adrs.lon)
                    adrs.type = it.type
                    adrs.useType = "SAVED"
                    adrs.orderId = it.id.toLong()
                    listAddress.add(adrs)
                    when (adrs.type) {
                        "home" -> {
                            adrs.position = 0
                            hasHome = true
                        }
                        "work" -> {
                            adrs.position = 1
                            hasWork = true
                        }
                        else -> {
                            adrs.position = 2
                        }
                    }
                }
                // A missing home or work slot gets a placeholder Address. Inserting home first
                // keeps index 1 valid for work, even when the response was empty.
                if (!hasHome) {
                    val adrs = Address("FAKE", "home")
                    adrs.position = 0
                    listAddress.add(0, adrs)
                }
                if (!hasWork) {
                    val adrs = Address("FAKE", "work")
                    adrs.position = 1
                    listAddress.add(1, adrs)
                }
                // sortedWith is stable, so items of other types keep server order after home and
                // work. For example, server [other, work] becomes [home placeholder, work, other].
                val list = listAddress.sortedWith(Comparator { address, address2 ->
                    compareValues(address.position, address2.position)
                })
                viewState.showAddressList(list, profile)
                viewState.showScreenState(ScreenState.Success())
            }

            override fun onPostExecute() {
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(
                        context.getString(ErrorUtils.getErrorDescription(throwable))))
            }
        })
    }

    fun createClientAddressRequest(address: Address) {
        tenantRepository.createClientOwnAddress(profile, address, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            // Reloading shows Loading again and replaces the list with the server's copy.
            override fun onSuccess() {
                getClientOwnAddresses()
            }

            override fun onPostExecute() {
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(
                        context.getString(ErrorUtils.getErrorDescription(throwable))))
                throwable.printStackTrace()
            }
        })
    }
}
