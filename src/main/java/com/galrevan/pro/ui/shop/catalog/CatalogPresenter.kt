/*
 * Drives the shop catalog screen. On first attach it loads the temporary order, the profile, the
 * tariff and the order's first address, and hands them to the view. It then fetches a provider and
 * its sectioned products from the network, caches them through ShopRepository and pushes the
 * results to CatalogView. order and tariff are set only in onFirstViewAttach, so getProvidersList,
 * getProvidersItems and findCartItem must run after it. The remaining methods are thin reads and
 * writes over the cached shop data.
 */
package com.galrevan.pro.ui.shop.catalog

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.shop.ProviderItem
import com.galrevan.pro.data.network.response.shop.SectionsItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionWithProductResponseToSectionMapper
import com.galrevan.pro.util.CollectionHelper.cast
import com.galrevan.pro.util.DistanceGPS

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

import timber.log.Timber

class CatalogPresenter(val context: Context,
                       private val profileRepository: ProfileRepository,
                       private val shopRepository: ShopRepository,
                       private val orderRepository: OrderRepository,
                       private val tenantRepository: TenantRepository,
                       val providerItemToProviderMapper: ProviderItemToProviderMapper,
                       val sectionWithProductResponseToSectionMapper: SectionWithProductResponseToSectionMapper,
                       val providerAddressItemToProviderAddress: ProviderAddressItemToProviderAddress

): MvpPresenter<CatalogView>() {

    lateinit var profile: Profile
    lateinit var order: Order
    lateinit var tariff: Tariff

    var selectedCategoryId: String? = null

    /**
     * Page number sent, as a string, with every provider list request; it starts at 1.
     */
    var page: Int = 1
    var sectionList: MutableList<Section> = ArrayList()
    /**
     * Holds the rows in display order: CategoryTitle headers mixed with Product entries, which is
     * why the element type is IHasId.
     */
    var productList: MutableList<IHasId> = ArrayList()
    var cartList: MutableList<CartItem> = ArrayList()

    var shopProvider: Provider? = null

    override fun onFirstViewAttach() {
        // Needs a stored temporary order and at least one address for it; the first address in the
        // list is treated as the current one.
        order = orderRepository.getTempOrder()!!
        profile = profileRepository.getProfile()
        tariff = tenantRepository.getTariff(order.tariffId)
        val addressList = orderRepository.getAddresses(order.id)
        val currentAddress = addressList!![0]
        viewState.initVars(profile, order, currentAddress, tariff)
    }

    fun getProvidersList(providerId: String, currentAddress: Address){
        val profile = profileRepository.getProfile()
        shopRepository.getProviderList(profile, page.toString(), providerId, null, tariff.tariffId, object: RequestCallbackListener{
            override fun onPreExecute(subs: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onPostExecute() {}

            // Only the first mapped provider is kept, so listProvider ends up with at most one
            // pair.
            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                Timber.d("getProviderList OnSuccess, size: %s", list.size)
                val listProvider = ArrayList<Pair<Provider, ProviderAddress?>>()
                // Only the first provider of the response is stored and shown
                providerItemToProviderMapper.responseToCachedList(list.cast<ProviderItem>()!!).firstOrNull()?.let {
                    // The addresses of the first raw item are tagged with the mapped provider's id
                    // and upserted before getNearestAddress runs, because that method reads them
                    // back from the repository.
                    providerAddressItemToProviderAddress.responseToCachedList(list.cast<ProviderItem>()!![0].address).forEach { providerAddress ->
                        providerAddress.providerId = it.providerId
                        shopRepository.upsertProviderAddress(providerAddress)
                    }
                    Timber.d("Inserting provider: " + it)
                    shopRepository.upsertProvider(it)
                    shopProvider = it
                    listProvider.add(Pair(it, getNearestAddress(it.providerId, currentAddress)))
                }
                if(listProvider.isNotEmpty()){
                    viewState.showProvider(listProvider[0])
                }
            }
        })
    }

    fun getProvidersItems(providerId: String,  sectionId: String?){
        sectionList.clear()
        productList.clear()

        shopRepository.getProviderItems(profileRepository.getProfile(), providerId, sectionId, object: RequestCallbackListener {
            override fun onPreExecute(subs: Disposable) {}
            // The lists were cleared before the request, so on failure the view receives them as
            // they stand, which is empty unless another callback has already refilled them.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                viewState.showSectionList(sectionList, productList)
            }
            override fun onPostExecute() {}

            override fun onSuccess(list: List<Any>) {
                Timber.d("getProvidersItems OnSuccess, size: %s", list.size)
                // Counts the sections so that only the first one (i == 0) is marked checked.
                var i = 0

                val sections = sectionWithProductResponseToSectionMapper.responseToCachedList(list.cast<SectionsItem>()!!)
                sections.forEach { section ->
                    if(i==0){
                        section.isChecked = true
                    }

                    // Headers appear only when there are several sections. For example, sections
                    // A(a1, a2) and B(b1) give [Title A, a1, a2, Title B, b1], while a single
                    // section gives just its products.
                    if(sections.size>1) {
                        section.name.let { CategoryTitle(it) }.let { productList.add(it) }
                    }
                    section.providerId = providerId
                    var index = 0
                    section.productList.forEach {
                        it.providerId = providerId
                        it.sectionId = section.sectionId
                        var list = arrayListOf<ProductPhoto>()
                        // Old images are removed before re-inserting, so the stored photos match
                        // this response; sort runs 0, 1, 2 in the order of the images list.
                        shopRepository.deleteProductImages(it)
                        var photoIndex = 0
                        it.images.forEach { url ->
                            list.add(ProductPhoto(it.productId, it.sectionId!!, url).apply { sort = photoIndex++ })
                            shopRepository.upsertProductImage(it, list.last())
                        }
                        // The first image URL becomes the product's main photo; a product with no
                        // images keeps its mapped photo.
                        if(list.isNotEmpty()) {
                            it.photo = list[0].url
                        }
                        // The cart count is taken only for products that were already cached, and
                        // this check must come before upsertProduct, or it would always succeed.
                        // New products keep their mapped count.
                        if(shopRepository.getProduct(it.productId,it.sectionId!!)!=null) {
                            it.count = shopRepository.getCartItemCount(it.productId, tariff.tariffId)
                        }

                        shopRepository.upsertProduct(it)
                        productList.add(it)
                        index++
                    }
                    // index equals the number of products in this section.
                    section.productCount = index
                    shopRepository.upsertSection(section)
                    sectionList.add(section)
                    i++
                }

                viewState.showSectionList(sectionList, productList)

            }

        })
    }



    fun getProvider(providerId: String): Provider? {
        return shopRepository.getProvider(providerId)}
    /**
     * Returns the cached provider address closest to the given address. It scans linearly and
     * keeps the first address whose DistanceGPS distance is strictly smaller, so ties keep the
     * earlier one. A single address is returned without any distance check, and every lat and lon
     * compared must be non-null.
     */
    fun getNearestAddress(providerId: String, address: Address): ProviderAddress? {
        var addressList = shopRepository.getProviderAddressList(providerId)
        if (addressList.isEmpty()) {
            return null
        }

        var outAddress = addressList[0]

        if(addressList.size>1) {
            addressList.forEach() {
                if (DistanceGPS.getDistance(it.lat!!.toDouble(), it.lon!!.toDouble(), address.lat!!.toDouble(), address.lon!!.toDouble()) <
                        DistanceGPS.getDistance(outAddress.lat!!.toDouble(), outAddress.lon!!.toDouble(), address.lat!!.toDouble(), address.lon!!.toDouble())) {
                    outAddress = it
                }
            }
        }

        return outAddress
    }

    fun getProducts(sectionId: String, providerId: String): List<IHasId>{
        val data  = mutableListOf<IHasId>()
        // The section id "0" selects all sections: each section's title row is followed by its
        // products, in the order the repository returns the sections.
        if(sectionId == "0"){
            shopRepository.getSectionList(providerId).forEach {
                data.add(CategoryTitle(it.name))
                data.addAll(shopRepository.getProductList(it.sectionId ,providerId))
            }
        }
        else{
            return shopRepository.getProductList(sectionId ,providerId)
        }

        return data
    }

    fun getCart(cartItem: CartItem): CartItem? {
        return shopRepository.getCartItem(cartItem.productId,cartItem.tariffId!!, cartItem.typeId)
    }

    fun getProduct(cartItem: CartItem): Product? {
        return shopRepository.getProduct(cartItem.productId, cartItem.sectionId)
    }

    fun getProductList(providerId: String): List<IHasId> {
        return shopRepository.getProductList(providerId)
    }

    fun getCartList(tariffId: String): List<CartItem> {
        return shopRepository.getCartList(tariffId)
    }

    fun findProductPhotos(product: Product): List<ProductPhoto> {
        return shopRepository.getProductImages(product)
    }


    fun findCartItem(productId: String): CartItem?{
        // Uses the tariff of the order loaded in onFirstViewAttach.
        return shopRepository.getCartItem(productId, order.tariffId)
    }

    fun getCartItemCount(productId: String, tariffId: String): Int{

        return shopRepository.getCartItemCount(productId, tariffId)
    }

    fun findCutlery(tariffId: String) : CartItem?{
        // Cutlery is kept as a cart item whose product id is the literal "cutlery".
        return shopRepository.getCartItem("cutlery", tariffId)
    }

    fun clearCart(tariffId: String){
        return shopRepository.deleteCartList(tariffId)
    }


    fun onSelectCategory(categoryId: String) {
        this.selectedCategoryId = categoryId
    }

    fun updateSectionCheck(section: Section){
        // Persists only the checked flag, whereas updateSection writes the whole section.
        shopRepository.setSectionChecked(section.sectionId, section.isChecked)
    }

    fun updateSection(section: Section) {
        shopRepository.updateSection(section)
    }

    fun getSectionByName(name: String): Section? {
        return shopRepository.getSectionByName(name)
    }

}
