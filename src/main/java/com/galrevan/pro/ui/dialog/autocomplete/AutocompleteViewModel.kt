/*
 * Builds the lists of Address entries that an address picker dialog shows, from the geo and tenant
 * repositories, and posts each finished list to mAddressList, which the read-only addresses
 * property exposes. Autocomplete requests go through a callback listener, while search, saved
 * addresses and the combined fetch use RxJava chains whose results are delivered on the main
 * thread. Callback requests are tracked in autocompleteDisposable and Rx chains in disposable, and
 * fetchClientAddresses cancels any pending autocomplete first. Every mapped address gets an MD5
 * hash of its concatenated fields and a useType tag naming its source. onCleared disposes both
 * subscriptions.
 */
package com.galrevan.pro.ui.dialog.autocomplete

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.ClientHistoryAddressesResponse
import com.galrevan.pro.data.network.response.ClientOwnAddressResponse
import com.galrevan.pro.data.network.response.geo.AutocompleteItem
import com.galrevan.pro.data.network.response.geo.ReverseResponse
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.util.HashMD5
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class AutocompleteViewModel constructor(
    context: Context,
    private val profileRepository: ProfileRepository,
    private val geoRepository: GeoRepository,
    private val tenantRepository: TenantRepository,
    private val reverseAddressToAddressMapper: ReverseAddressToAddressMapper
) : ViewModel() {
    /**
     * Receives ScreenState.Loading whenever a request in this class starts.
     */
    private val _screenStateLiveData = MutableLiveData<ScreenState>()
    /**
     * Holds the most recent Rx subscription; each fetch method overwrites it, and only
     * fetchClientAddresses disposes the previous one before reassigning.
     */
    private var disposable: Disposable? = null
    /**
     * Replaced in onPreExecute, which disposes the earlier autocomplete request before storing the
     * new one.
     */
    private var autocompleteDisposable: Disposable? = null
    /**
     * Shared output of every fetch method, so whichever request posts last decides what the dialog
     * shows.
     */
    val mAddressList = MutableLiveData<List<Address>>()
    val addresses: LiveData<List<Address>> = mAddressList
     val mText = MutableLiveData<String>()
    val text: LiveData<String> = mText
    /**
     * Copies coord into a new LatLng and maps every AutocompleteItem into an Address tagged
     * "AUTOCOMPLETE".
     */
    fun getAutocompleteResult(text: String, profile: Profile, coord: LatLng) {
        geoRepository.getAutoCompleteResult(
            profile,
            LatLng(coord.latitude, coord.longitude),
            text,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    autocompleteDisposable?.dispose()
                    autocompleteDisposable = disposable
                    _screenStateLiveData.postValue(ScreenState.Loading)
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                }

                override fun onPostExecute() {
                }

                // model arrives untyped, so the all check guards the unchecked cast; a list with
                // any other element type posts nothing, while an empty list passes the check and
                // posts an empty list.
                override fun onSuccess(model: List<Any>) {
                    val addresses = ArrayList<Address>()
                    // The result is only handled when every item is an AutocompleteItem
                    @Suppress("UNCHECKED_CAST")
                    val list = if (model.all { it is AutocompleteItem }) model as List<AutocompleteItem> else null
                    list?.let {
                        for (item in it) {
                            // Requires every item to carry an address, because of the non-null
                            // assertion.
                            val address = reverseAddressToAddressMapper
                                .responseToCached(item.address!!)
                            // The hash is built from city, street, house, label, lat and lon
                            // joined together, so two addresses with identical fields get the same
                            // hash whichever source produced them.
                            address.hash = HashMD5.getHash(
                                address.city + address.street + address.house + address.label + address.lat + address.lon
                            )
                            address.type = item.type.toString()
                            address.useType = "AUTOCOMPLETE"
                            addresses.add(address)
                        }
                        mAddressList.postValue(addresses)
                    }
                }
            }
        )
    }

    /**
     * Same mapping as the autocomplete path, but it runs as an Rx chain on a new thread with the
     * result observed on the main thread.
     */
    fun getSearchResult(text: String, profile: Profile, coord: LatLng) {
        _screenStateLiveData.postValue(ScreenState.Loading)
        disposable = geoRepository.getSearchResult(
            profile, LatLng(coord.latitude, coord.longitude), text
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("getSearchResult: ${it.results.size}")
                val addresses = ArrayList<Address>()
                for (item in it.results) {
                    val address = reverseAddressToAddressMapper.responseToCached(item.address!!)
                    address.hash = HashMD5.getHash(
                        address.city + address.street + address.house + address.label + address.lat + address.lon
                    )
                    address.type = item.type.toString()
                    address.useType = "AUTOCOMPLETE"
                    addresses.add(address)
                }
                mAddressList.postValue(addresses)
            }) {
                Timber.e(it)
            }
    }

    /**
     * Only logs how many saved addresses arrived; nothing is posted to mAddressList.
     */
    fun getClientAddresses(profile: Profile) {
        _screenStateLiveData.postValue(ScreenState.Loading)
        disposable = tenantRepository.getClientOwnAddresses(profile)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("getClientOwnAddresses: ${it.result.size}")

            }) {
                Timber.e(it)
            }
    }

    /**
     * Produces the list shown before the user types: optional CURRENT and SELECT_ON_THE_MAP
     * entries, then saved, nearby and history addresses for authorized profiles.
     */
    fun fetchClientAddresses(
        profile: Profile,
        coord: LatLng,
        isCurrentLocationEnabled: Boolean,
        isSelectOnMapEnabled: Boolean
    ) {
        val addresses = ArrayList<Address>()
        // Cancels a pending autocomplete so that its late result cannot overwrite this list.
        autocompleteDisposable?.dispose()
        if(profile.authorized) {
            // zip emits only after all three requests succeed; if any fails, or a reverse result
            // has a null address, the error handler runs and posts only the enabled extra entries.
            disposable?.dispose()
            // zip waits for one result from each of the three requests, so the list is built only
            // when all of them succeed.
            disposable = Observable.zip(
                tenantRepository.getClientOwnAddresses(profile).toObservable(),
                tenantRepository.getClientHistoryAddress(profile).toObservable(),
                geoRepository.getReverseRequest(profile, LatLng(coord.latitude, coord.longitude), "3").toObservable(),
                io.reactivex.functions.Function3 { first: ClientOwnAddressResponse,
                                                   second: ClientHistoryAddressesResponse,
                                                   third: ReverseResponse ->
                    val own = first.result
                        .asReversed()
                        .map {
                            val address = it.address
                            address.hash = HashMD5.getHash(
                                address.city + address.street + address.house + address.label + address.lat + address.lon
                            )
                            address.type = it.type
                            when(it.type) {
                                "home" -> address.position = 0
                                "work" -> address.position = 1
                                else -> address.position = 2
                            }
                            address.useType = "SAVED"
                            return@map address
                        }
                        .sortedBy { it.position }
                    val near = third.results
                        .map {
                            val address = reverseAddressToAddressMapper.responseToCached(it.address!!)
                            address.hash = HashMD5.getHash(
                                address.city + address.street + address.house + address.label + address.lat + address.lon
                            )
                            address.useType = "REVERSE"
                            return@map address
                        }
                    // History entries without an address are dropped, not passed to the non-null
                    // assertion.
                    val history =
                        second.result
                            .filter { it.address != null }
                            .map {
                                val address = it.address!!
                                address.hash = HashMD5.getHash(
                                    address.city + address.street + address.house + address.label + address.lat + address.lon
                                )
                                address.type = address.type
                                address.useType = "HISTORY"
                                return@map address
                            }
                    // Final order before the extra entries are added: saved, then reverse-geocoded
                    // nearby, then history.
                    addresses.addAll(own)
                    addresses.addAll(near)
                    addresses.addAll(history)
                    return@Function3 addresses
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both extras are inserted at index 0, and CURRENT goes in last, so with both
                    // flags set the list starts [CURRENT, SELECT_ON_THE_MAP, ...].
                    if(isSelectOnMapEnabled) {
                        addresses.add(0, Address(true, "SELECT_ON_THE_MAP"))
                    }
                    if(isCurrentLocationEnabled) {
                        addresses.add(0, Address(true, "CURRENT"))
                    }
                    mAddressList.postValue(addresses)
                }, {
                    it.printStackTrace()
                    // Clearing the list guarantees that only the enabled extra entries are posted
                    // after a failure.
                    addresses.clear()
                    if(isSelectOnMapEnabled) {
                        addresses.add(0, Address(true, "SELECT_ON_THE_MAP"))
                    }
                    if(isCurrentLocationEnabled) {
                        addresses.add(0, Address(true, "CURRENT"))
                    }
                    mAddressList.postValue(addresses)
                })
        } else {
                // Unauthorized profiles make no requests at all; if both flags are false, an empty
                // list is posted.
                if(isSelectOnMapEnabled) {
                    addresses.add(0, Address(true, "SELECT_ON_THE_MAP"))
                }
                if(isCurrentLocationEnabled) {
                    addresses.add(0, Address(true, "CURRENT"))
                }
                mAddressList.postValue(addresses)
        }
    }

    /**
     * Both subscriptions are disposed before super.onCleared, so no callback can post to the
     * LiveData once the ViewModel is gone.
     */
    override fun onCleared() {
        // The subscriptions held in disposable and autocompleteDisposable are disposed here.
        disposable?.dispose()
        autocompleteDisposable?.dispose()
        super.onCleared()
    }
}
