/*
 * Runs the provider-selection shop screen as a Moxy presenter: it fetches providers and
 * specializations through ShopRepository, stores every received item locally, and pushes the
 * results to ProviderListView. onFirstViewAttach must run before any loading call, because
 * getProvidersList reads order.tariffId and currentAddress, which are set there. For each provider
 * in a response, its addresses are stored first, then read back by getNearestAddress to pair the
 * provider with the stored address closest to the order's first address. Specializations
 * accumulate in specializationList across pages, and the loader calls itself until the pager's
 * last page is reached.
 */
package com.galrevan.pro.ui.shop.providers

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.base.Pager
import com.galrevan.pro.data.network.response.shop.ProviderItem
import com.galrevan.pro.data.network.response.shop.SpecializationItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import com.galrevan.pro.data.storage.mappers.shop.SpecializationItemToSpecializationMapper
import com.galrevan.pro.util.DistanceGPS

import io.reactivex.disposables.Disposable

import kotlin.Pair

import moxy.MvpPresenter

import timber.log.Timber

class ProviderListPresenter(val context: Context,
                            private val profileRepository: ProfileRepository,
                            private val shopRepository: ShopRepository,
                            private val orderRepository: OrderRepository,
                            val specializationItemToSpecializationMapper: SpecializationItemToSpecializationMapper,
                            val providerItemToProviderMapper: ProviderItemToProviderMapper,
                            val providerAddressItemToProviderAddress: ProviderAddressItemToProviderAddress) : MvpPresenter<ProviderListView>() {

    var providerListPage = 1
    /**
     * Page number for the next specialization request; each successful response raises it by one
     * while the pager reports more pages.
     */
    var specializationPage = 1
    var specializationId = "0"
    var totalPage = 1
    /**
     * Holds all specialization pages loaded so far, and the view is given this whole list after
     * each page.
     */
    var specializationList: MutableList<Specialization> = mutableListOf()
    var providerList: MutableList<Pair<Provider, ProviderAddress>> = mutableListOf()
    /**
     * These lateinit fields are assigned in onFirstViewAttach, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var order: Order
    lateinit var currentAddress: Address
    lateinit var profile: Profile
    lateinit var tariff: Tariff

    override fun onFirstViewAttach() {
        // The !! throws a NullPointerException when no temporary order is stored.
        order = orderRepository.getTempOrder()!!
        profile = profileRepository.getProfile()
        val addresses = orderRepository.getAddresses(order.id)!!
        // The order's first address is the reference point for choosing each provider's nearest
        // address, and an empty address list throws here.
        currentAddress = addresses[0]

        viewState.initVars(profile, order)
    }

    fun updateSpecialization(specialization: Specialization) {
        shopRepository.updateSpecialization(specialization)
    }

    /**
     * Both ids are passed to the repository as filters, and the profile is fetched again on every
     * call rather than taken from the profile field.
     */
    fun getProvidersList(providerId: String?, specializationId: String?) {
        shopRepository.getProviderList(profileRepository.getProfile(), providerListPage.toString(),
                providerId,
                specializationId,
                order.tariffId,
                object: RequestCallbackListener {
                    override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                        Timber.d("getProviderList OnSuccess, size: %s", list.size)
                        // Each provider is paired with its nearest stored address, or with null
                        // when it has no stored addresses.
                        var result = mutableListOf<Pair<Provider, ProviderAddress?>>()
                        // i walks the raw response in step with the mapped providers, so the i-th
                        // provider's addresses are taken from the i-th response item.
                        var i = 0

                        // The list is used only when every item is a ProviderItem
                        for (item in providerItemToProviderMapper.responseToCachedList(list.takeIf {
                            it.all { (it is ProviderItem) }
                        } as MutableList<ProviderItem>)) {
                            for (addressItem in providerAddressItemToProviderAddress.responseToCachedList((list.takeIf {
                                it.all { (it is ProviderItem) }
                            } as MutableList<ProviderItem>)[i].address)) {
                                // The provider's id is stamped on each address so that
                                // getProviderAddressList(providerId) finds it afterwards.
                                addressItem.providerId = item.providerId

                                shopRepository.upsertProviderAddress(addressItem)
                            }

                            Timber.d("Inserting provider: $item")
                            shopRepository.upsertProvider(item)

                            // The addresses upserted above must already be stored here, because
                            // getNearestAddress reads them back from the repository, not from the
                            // response.
                            result.add(Pair(item, getNearestAddress(item.providerId, currentAddress)))

                            i++
                        }

                        // The view receives only this response's providers, and providerListPage
                        // is not advanced.
                        viewState.showProviderList(result)
                        viewState.showScreenState(ScreenState.Success())
                    }

                    override fun onError(throwable: Throwable) {
                    }

                    override fun onPreExecute(disposable: Disposable) {

                    }

                    override fun onPostExecute() {

                    }
                })
    }

    fun getSpecializationList() {
        shopRepository.getSpecializationList(profileRepository.getProfile(), specializationPage.toString(),
                object: RequestCallbackListener {
                    override fun onSuccess(list: List<Any>, pager: Pager?) {
                        // The list is used only when every item is a SpecializationItem
                        val result = specializationItemToSpecializationMapper.responseToCachedList(list
                                .takeIf {
                                    it.all { it is SpecializationItem }
                                } as MutableList<SpecializationItem>)

                        // Builds a new list of the old items followed by this page's items,
                        // keeping page order.
                        specializationList = (specializationList + result).toMutableList()
                        for (item in result) {
                            shopRepository.upsertSpecialization(item)
                        }

                        viewState.showSpecializationList(specializationList)
                        // Load the next page while the pager reports more pages
                        if ((pager?.lastPage?.toInt() ?: 1) > specializationPage) {
                            specializationPage++
                            getSpecializationList()
                        }

                        // This runs for every page, including pages after which the next page has
                        // already been requested.
                        viewState.showScreenState(ScreenState.Success())
                    }

                    override fun onError(throwable: Throwable) {
                        // A failure is only printed, so specializationPage stays on the page that
                        // failed.
                        throwable.printStackTrace()
                    }

                    override fun onPreExecute(disposable: Disposable) {

                    }

                    override fun onPostExecute() {

                    }
                })
    }

    /**
     * Scans the provider's stored addresses and keeps the one whose distance to address is
     * smallest, keeping the earlier address on ties. For example, distances 5, 2 and 2 select the
     * second address.
     */
    fun getNearestAddress(providerId: String, address: Address): ProviderAddress? {
        var result: ProviderAddress? = null

        val providerAddressList = shopRepository.getProviderAddressList(providerId)
        if (providerAddressList.isNotEmpty()) {
            result = providerAddressList[0]
            if (providerAddressList.size > 1) {
                // The scan starts at index 1 because index 0 is already the starting candidate.
                for (i in 1..providerAddressList.size - 1) {
                    // A null latitude or longitude, on either the candidate or the reference
                    // address, throws here. Only the relative order of getDistance results
                    // matters, not their unit.
                    if (DistanceGPS.getDistance(providerAddressList[i].lat!!.toDouble(), providerAddressList[i].lon!!.toDouble(), address.lat!!.toDouble(), address.lon!!.toDouble()) < DistanceGPS.getDistance(result!!.lat!!.toDouble(), result.lon!!.toDouble(), address.lat!!.toDouble(), address.lon!!.toDouble())) {
                        result = providerAddressList[i]
                    }
                }
            }
        }

        return result
    }
}
