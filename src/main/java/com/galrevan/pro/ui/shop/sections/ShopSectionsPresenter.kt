/*
 * Loads the sections of one provider for the shop screen and hands them to its view. On first
 * attach it reads the temporary order, its tariff and the profile, and passes them to the view. It
 * then requests the sections if providerId was set beforehand. A successful response is mapped to
 * Section objects tagged with the provider id, stored in sectionList and sent to the view; errors
 * are only printed.
 */
package com.galrevan.pro.ui.shop.sections

import android.content.Context
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.shop.SectionsResultItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class ShopSectionsPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: TenantRepository,
    val sectionResponseToSectionMapper: SectionResponseToSectionMapper
) : MvpPresenter<ShopSectionsView>() {
    lateinit var order: Order
    lateinit var profile: Profile
    lateinit var tariff: Tariff
    var providerId: String? = null

    /**
     * Starts with three Section(true) entries, which the fragment's adapter receives before any
     * response arrives. On success the whole list is replaced rather than mutated.
     */
    var sectionList: MutableList<Section> =  mutableListOf(Section(true), Section(true), Section(true))


    override fun onFirstViewAttach() {
        val order = orderRepository.getTempOrder()
        // A temporary order is required here, since its tariffId selects the tariff.
        val tariff = tenantRepository.getTariff(order!!.tariffId)
        val profile = profileRepository.getProfile()

        // profile is assigned before the request below because requestProviderSections passes it
        // to the repository.
        this.profile = profile
        this.tariff = tariff

        viewState.initVars(profile, order, tariff)

        this.order = order

        providerId?.let {
            requestProviderSections(it)
        }
    }



    private fun requestProviderSections(providerId: String) {

        shopRepository.getProviderSections(profile, providerId, object : RequestCallbackListener {
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onSuccess(list: List<Any>, baseMeta: BaseMeta?) {
                // Accept the response only if every element is a SectionsResultItem
                @Suppress("UNCHECKED_CAST")
                val sectionItems = if (list.all { it is SectionsResultItem }) list as List<SectionsResultItem> else null
                val sections = sectionResponseToSectionMapper.responseToCachedList(sectionItems!!)
                // Each section is tagged with the id it was requested for, overwriting whatever
                // the mapper set.
                sections.forEach { it.providerId = providerId }
                // This replaces the reference, so the list the fragment's adapter was constructed
                // with is not modified.
                sectionList = sections.toMutableList()
                viewState.showSectionList(sections)
            }

            override fun onPostExecute() {
            }

            override fun onPreExecute(disposable: Disposable) {
            }

        })


    }

    fun getProvider(providerId: String): Provider {
        return shopRepository.getProvider(providerId)!!
    }


}
