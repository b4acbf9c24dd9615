/*
 * Presenter for the main provider screen. It keeps one working Order in memory, mirrors it to the
 * order repository, and drives a Moxy view state from repository callbacks. checkOrderAndAddress
 * loads or creates the order. locationSetup then picks a city from coordinates, sets providerId
 * and tariffId, and starts the tariff, provider, specialization, news and promo requests. Provider
 * results set providerViewMode and isAllowDelivery; requestReverse then turns coordinates into an
 * Address that setAddress stores as the order's first address. Many callbacks read the lateinit
 * order and profile, so onFirstViewAttach and an order-loading call must run before them.
 */
package com.galrevan.pro.ui.main.provider

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.base.Pager
import com.galrevan.pro.data.network.response.geo.ReverseItem
import com.galrevan.pro.data.network.response.shop.ProviderItem
import com.galrevan.pro.data.network.response.shop.ProviderNewsItem
import com.galrevan.pro.data.network.response.shop.SectionsItem
import com.galrevan.pro.data.network.response.shop.SectionsResultItem
import com.galrevan.pro.data.network.response.shop.SpecializationItem
import com.galrevan.pro.data.network.response.tenant.tariff.TariffResponse
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionWithProductResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SpecializationItemToSpecializationMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import com.galrevan.pro.util.CollectionHelper
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.DistanceGPS
import com.galrevan.pro.util.HashMD5
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import timber.log.Timber
import java.util.Date
import java.util.UUID

/**
 * Each network call hands the repository a RequestCallbackListener. The caching and view updates
 * below happen in its onSuccess; onError only prints the stack trace.
 */
class MainProviderPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    private val geoRepository: GeoRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: TenantRepository,
    private val preferencesHelper: PreferencesHelper,
    private val newsItemToNewsMapper: NewsItemToNewsMapper,
    private val tariffResponseToTariffMapper: TariffResponseToTariffMapper,
    private val reverseAddressToAddressMapper: ReverseAddressToAddressMapper,
    private val sectionResponseToSectionMapper: SectionResponseToSectionMapper,
    val providerItemToProviderMapper: ProviderItemToProviderMapper,
    private val specializationItemToSpecializationMapper: SpecializationItemToSpecializationMapper,
    val sectionWithProductResponseToSectionMapper: SectionWithProductResponseToSectionMapper,
    val providerAddressItemToProviderAddress: ProviderAddressItemToProviderAddress,
    private val providerAddressToAddressMapper: ProviderAddressToAddressMapper,

    ) : MvpPresenter<MainProviderView>() {

    /**
     * Assigned by checkOrderAndAddress, prepareTempOrder or updateOrder. Reading it before then
     * throws UninitializedPropertyAccessException, which isOrderInitialized lets callers check
     * for.
     */
    lateinit var order: Order

    /**
     * Written only by requestReverse when isGpsAddress is true, so it holds the last
     * reverse-geocoded GPS point rather than an address chosen by other means.
     */
    var currentAddress: Point? = null
    /**
     * The address last applied to the order. It can be a ProviderAddress (a provider branch) or a
     * plain Address, depending on which setAddress branch ran.
     */
    var selectedAddress: Point? = null

    var tariffId: String? = null
    /**
     * Reset to false once the tariff list has been reloaded successfully.
     */
    var cityIdWasChanged = false
    /**
     * Set only in locationSetup when the detected city appears in the app configuration. Until
     * then it is null, so checkIfAddressInDifferentCity returns true for any point inside a known
     * city.
     */
    private var currentCity: City? = null

    /**
     * Null selects aggregator mode in locationSetup, which then lists all providers instead of
     * loading one provider.
     */
    var providerId: String? = null
    var selectedCategoryId: String? = null
    /**
     * One of sections, catalog or aggregator, derived from the provider's catalogType in
     * requestProviderList. getSpanCount reads it.
     */
    var providerViewMode: String? = null
    var provider: Provider? = null
    /**
     * Set from the single provider's delivery types. When it is false and providerId is set,
     * setAddress replaces a plain Address with the provider's nearest branch.
     */
    private var isAllowDelivery = false
    lateinit var profile: Profile

    /**
     * Built from the tenant city list at construction. locationSetup rebuilds it if that list was
     * empty at the time.
     */
    private var detectCity: DetectCity = DetectCity(this.tenantRepository.getTenantCityList())

    // Data
    var tariff: Tariff? = null
    /**
     * Refreshed only by refreshCartList, and only for the current tariffId.
     */
    var cartList: MutableList<CartItem> = mutableListOf()
    /**
     * Starts with three entries flagged isFake. Promo results from requestPromoList go to the view
     * with isFake cleared.
     */
    var bannerList: List<News> = listOf(
        News(isFake = true, type = "fake_promo"),
        News(isFake = true, type = "fake_promo"),
        News(isFake = true, type = "fake_promo")
    )

    /**
     * Next specialization page to request. requestSpecializationList advances it and calls itself
     * until the pager's lastPage is reached; locationSetup resets it to 1.
     */
    var specializationPage = 1
    var specializationList: MutableList<IHasId> = mutableListOf()

    var providerListPage = 1
    var specializationId = "0"
    var providerList: MutableList<Provider> = mutableListOf()

    /**
     * Starts with three Sections flagged isFake. requestProviderSections replaces the whole list.
     */
    var sectionList: MutableList<Section> = mutableListOf(
        Section(isFake = true),
        Section(isFake = true),
        Section(isFake = true)
    )

    var productList: MutableList<IHasId> = mutableListOf()

    var newsList: MutableList<IHasId> = mutableListOf(
        News(isFake = true, type = "fake_news"),
        News(isFake = true, type = "fake_news"),
        News(isFake = true, type = "fake_news"),
        News(isFake = true, type = "fake_news"),
        News(isFake = true, type = "fake_news")
    )

    /**
     * Runs once, when Moxy attaches the first view. It fills the lateinit profile that
     * requestReverse and the news, promo, tariff, section and item requests read.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profileRepository.getProfile())
    }

    /**
     * Moves the view to latLng at once, then asks the geo repository for one reverse-geocoding
     * result. On success it rebuilds the order's address from that result and applies it through
     * setAddress with the given delivery type.
     */
    fun requestReverse(
        latLng: LatLng,
        deliveryType: String,
        isGpsAddress : Boolean,
    ) {
        viewState.showCurrentLocation(latLng)
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {
            override fun onSuccess(list: List<Any>) {
                // Clear the order's addresses
                orderRepository.deleteAddressList(order.id)
                // Stays a blank Address when the result is empty or holds anything other than
                // ReverseItem. Only the empty case marks it isGps.
                var cachedAddress = Address()
                if (list.all { it is ReverseItem }) {
                    if (list.isNotEmpty()) {
                        // Only the first item is read, matching the size of 1 asked for below.
                        cachedAddress =
                            (list[0] as ReverseItem).address!!.let { reverseAddressToAddressMapper.responseToCached(it) }
                    } else {
                        cachedAddress.isGps = true
                    }
                }
                // Both a geocoded address with no label and a blank address get the localized
                // address_by_gps text.
                if (cachedAddress.label.isEmpty()) cachedAddress.label =
                    context.getString(R.string.address_by_gps)
                // The coordinates are always overwritten with the requested latLng, so the stored
                // point is exactly where the view was centred, whatever the geocoder returned.
                cachedAddress.lat = latLng.latitude.toString()
                cachedAddress.lon = latLng.longitude.toString()
                cachedAddress.useType = "REVERSE"
                // MD5 of city, street, house, label, lat and lon joined with no separator, so any
                // change to these fields changes the hash. For example, city A, street B, house 1,
                // label L, lat 1.0 and lon 2.0 hash the string AB1L1.02.0.
                cachedAddress.hash = HashMD5.getHash(
                    cachedAddress.city +
                            cachedAddress.street +
                            cachedAddress.house +
                            cachedAddress.label +
                            cachedAddress.lat +
                            cachedAddress.lon
                )
                // Position 0 makes this the order's first address, the one setAddress replaces and
                // getFirstAddress returns.
                cachedAddress.position = 0
                cachedAddress.orderId = order.id

                if (isGpsAddress) {
                   currentAddress = cachedAddress
                }
                // Runs after currentAddress is set, so a GPS result is stored both as
                // currentAddress and as the applied address.
                setAddress(cachedAddress, deliveryType)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() {}
        }

        // A size of 1 asks for a single result; the callback above reads only index 0.
        geoRepository.getReverseRequest(
            profile = profile,
            latLng = latLng,
            size = "1",
            listener = onResultListener
        )
    }

    /**
     * Compares with equality against currentCity. A point outside every city returns true once
     * currentCity is set, and false while both are null.
     */
    fun checkIfAddressInDifferentCity(latLng: LatLng): Boolean {
        return detectCity.getCity(
            lat = latLng.latitude,
            lon = latLng.longitude
        ) != currentCity
    }

    /**
     * True when latLng falls inside any city known to detectCity.
     */
    fun checkIfAddressIsOnCity(latLng: LatLng): Boolean {
        return detectCity.getCity(
            lat = latLng.latitude,
            lon = latLng.longitude
        ) != null
    }

    /**
     * Picks the city for latLng, or the first known city when latLng is null. If the app
     * configuration lists that city, it stores the city's provider and tariff in the presenter,
     * order and profile, then starts the requests for that city; otherwise it only shows a
     * snackbar.
     */
    fun locationSetup(
        latLng: LatLng?,
        isGpsAddress : Boolean
    ) {
        // The detector is rebuilt when its city list is empty, so a tenant list that was filled
        // after construction is picked up here.
        if (detectCity.isCityListEmpty()) {
            this.detectCity = DetectCity(
                this.tenantRepository.getTenantCityList()
            )
        }
        // The elvis branch also covers a point outside every city: getCity returns null and the
        // first city is used, so city is non-null below.
        val city = latLng?.let {
            detectCity.getCity(
                lat = it.latitude,
                lon = it.longitude
            )
        } ?: detectCity.getFirstCity()

        // Cleared before the requests below are started, so their results are not mixed with the
        // previous city's content.
        viewState.clearContentList()

        // Requires a stored configuration; both its cityList and its blockList are read below.
        val configuration = tenantRepository.getAppConfiguration()!!

        var cityFound = false
        for (item in configuration.cityList) {
            // Only the first configuration entry whose cityId matches is used; the break at the
            // end stops the loop there.
            if (item.cityId == city.cityId) {
                cityFound = true
                currentCity = city
                viewState.getDispatcherPhone(city.phone)

                // A null providerId from the configuration sends control to the aggregator branch
                // below.
                providerId = item.providerId
                tariffId = item.tariffId
                // The entry must carry a tariffId. The order is saved with it right away, before
                // the tariff list has arrived.
                order.tariffId = item.tariffId!!

                orderRepository.updateOrder(order)

                profile.cityId = city.cityId
                profile.balanceCurrency = city.currency
                profileRepository.updateProfile(profile)

                // Started before the provider requests. Its callback sets tariff when a tariff
                // with this tariffId arrives.
                getTariffListRequest()
                if (providerId != null) {
                    // Single-provider mode. The provider callback chooses the view mode and then
                    // reverse-geocodes either latLng or the city's coordinates itself.
                    requestProviderList(latLng, city, isGpsAddress)
                } else {
                    // Aggregator mode. Without a point, the city's own coordinates are used for
                    // both the reverse lookup and the nearest-branch search.
                    val latLngCopy = latLng ?: LatLng(city.lat, city.lon)
                    // The popup needs both a point outside every city and isAllowDelivery. Because
                    // the if has no braces, the popup alone depends on it; requestReverse runs
                    // either way.
                    if (!checkIfAddressIsOnCity(latLngCopy))
                        if (isAllowDelivery) {
                            viewState.displayPopupWindow()
                        }
                    // Aggregator mode always reverse-geocodes with delivery as the delivery type.
                    requestReverse(latLngCopy, "delivery", isGpsAddress)
                    specializationPage = 1
                    // Page and list are reset together, so the self-calling paging in
                    // requestSpecializationList starts from page 1 with nothing already appended.
                    specializationList = mutableListOf()
                    requestSpecializationList()
                    // Lists providers with no provider or specialization filter. Each provider's
                    // nearest branch is measured from an Address built from latLngCopy.
                    requestProviderList(null, null, Address(latLngCopy))
                }

                // Each news or promo block in the configuration starts its own request, so two
                // blocks of one type request that list twice.
                for (screenBlock in configuration.blockList) {
                    if (screenBlock.type == "news") {
                        requestNewsList()
                    } else if (screenBlock.type == "promo") {
                        requestPromoList()
                    }
                }

                break
            }
        }
        if (!cityFound) {
            viewState.showSnackbar(context.getString(R.string.address_is_not_in_delivery_zone))
        }
    }

    /**
     * Records the delivery type and makes address the order's single first address, then saves the
     * order. A ProviderAddress is converted and stored as a branch. A plain Address is swapped for
     * the provider's nearest branch when providerId is set and delivery is not allowed. Otherwise
     * the Address itself is stored and providerAddressId is cleared.
     */
    fun setAddress(address: Point, deliveryType: String) {
        order.deliveryType = deliveryType
        var destinationAddress: Address? = null
        // A provider branch chosen directly: its id goes on the order and a converted Address copy
        // is stored.
        if (address is ProviderAddress) {
            order.providerAddressId = address.addressId
            destinationAddress = providerAddressToAddressMapper.responseToCached(address)
            destinationAddress.orderId = order.id
            destinationAddress.position = 0
            val orderAddressList = orderRepository.getAddresses(order.id)
            // The old first address is removed before the insert, so the order keeps one address
            // at position 0.
            if (!orderAddressList.isNullOrEmpty())
                orderRepository.deleteAddress(orderRepository.getFirstAddress(order.id)!!)
            orderRepository.insertAddress(destinationAddress)
            // selectedAddress and the view keep the ProviderAddress itself, not the converted
            // copy.
            selectedAddress = address

            viewState.showAddress(address)

        } else if (address is Address) {

            val localProviderId = providerId

            // Without delivery among the provider's delivery types, a free-form point is replaced
            // by the provider's closest cached branch.
            if (!isAllowDelivery && localProviderId != null) {
                val nearestAddress = getNearestAddress(localProviderId, address)

                if (nearestAddress != null) {
                    order.providerAddressId = nearestAddress.addressId
                    selectedAddress = nearestAddress
                }

                // Throws when the provider has no cached addresses. This branch removes an
                // existing first address before inserting.
                destinationAddress = providerAddressToAddressMapper.responseToCached(nearestAddress!!)
                destinationAddress.orderId = order.id
                destinationAddress.position = 0
                orderRepository.getFirstAddress(order.id)?.let { orderRepository.deleteAddress(it) }
                orderRepository.insertAddress(destinationAddress)

                // The view is shown the branch, not the address that was passed in.
                viewState.showAddress(nearestAddress)


            } else {
                // The caller's Address object itself is mutated and stored; no copy is made.
                destinationAddress = address
                destinationAddress.orderId = order.id
                // Cleared so that a branch chosen earlier does not stay attached to a free-form
                // address.
                order.providerAddressId = null
                val orderAddressList = orderRepository.getAddresses(order.id)
                if (!orderAddressList.isNullOrEmpty())
                    orderRepository.deleteAddress(orderRepository.getFirstAddress(order.id)!!)
                orderRepository.insertAddress(destinationAddress)
                selectedAddress = address
                viewState.showAddress(address)

            }

        }

        updateOrder(order)
    }

    /**
     * Linear scan over the provider's cached branches that keeps the one with the smallest
     * DistanceGPS distance to address. Ties keep the earlier branch. For example, distances 5, 2
     * and 2 return the second branch. It returns null when there are no branches, and returns a
     * single branch without computing any distance.
     */
    fun getNearestAddress(providerId: String, address: Address): ProviderAddress? {
        val providerAddressList = shopRepository.getProviderAddressList(providerId)

        if (providerAddressList.isEmpty()) return null

        var nearestAddress = providerAddressList[0]


        // With two or more branches, every branch's lat and lon, and those of address, must be
        // non-null numeric strings.
        if (providerAddressList.size > 1) {
            for (i in 1 until providerAddressList.size) {

                val iterAddress = providerAddressList[i]

                val newAddressDistance = DistanceGPS.getDistance(
                    lat1 = iterAddress.lat!!.toDouble(),
                    lon1 = iterAddress.lon!!.toDouble(),
                    lat2 = address.lat!!.toDouble(),
                    lon2 = address.lon!!.toDouble(),
                )

                // The current best's distance is recomputed on every pass rather than kept in a
                // variable.
                val nearestAddressDistance = DistanceGPS.getDistance(
                    lat1 = nearestAddress.lat!!.toDouble(),
                    lon1 = nearestAddress.lon!!.toDouble(),
                    lat2 = address.lat!!.toDouble(),
                    lon2 = address.lon!!.toDouble(),
                )

                if (newAddressDistance < nearestAddressDistance) {
                    nearestAddress = iterAddress
                }
            }
        }
        return nearestAddress
    }

    fun getCart(tariffId: String): List<CartItem> {
        return shopRepository.getCartList(tariffId)
    }

    fun getSummaryCost(tariffId: String): Double {
        return shopRepository.getCartSummaryCost(tariffId)
    }

    /**
     * Clears cached news, fetches page 1 of every type, caches each item and shows at most the
     * first five.
     */
    private fun requestNewsList() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                // The list must hold only ProviderNewsItem. An empty list passes the check and
                // shows an empty list.
                val cachedNews = list.takeIf { items -> items.all { it is ProviderNewsItem } }!!.let {
                    newsItemToNewsMapper.responseToCachedList(it as List<ProviderNewsItem>)
                }
                for (item in cachedNews) {
                    tenantRepository.upsertNews(item)
                }

                // For example, 12 items are all upserted, but only items 0 to 4 reach the view.
                val resultedList = cachedNews.take(5)
                viewState.showNewsList(resultedList)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {


            }

            override fun onPostExecute() {}
        }

        val currentProfile = profile
        // The cache is cleared before the request is sent, so it stays empty if the request fails.
        tenantRepository.deleteNewsList()
        tenantRepository.requestNewsList(
            profile = currentProfile,
            page = "1",
            type = null,
            listener = onResultListener
        )
    }

    /**
     * Same flow as requestNewsList, but for type promo. It clears the banner cache, configures the
     * banners in onPreExecute and shows up to five banners.
     */
    private fun requestPromoList() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                val cachedNews = list.takeIf { items -> items.all { it is ProviderNewsItem } }!!.let {
                    newsItemToNewsMapper.responseToCachedList(it as List<ProviderNewsItem>)
                }
                cachedNews.forEach {
                    // isFake is forced to false on each mapped item before it is stored and shown.
                    it.isFake = false
                    tenantRepository.upsertNews(it)
                }

                val result = cachedNews.take(5)
                viewState.showBannerList(result)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
                viewState.configBanners()
            }

            override fun onPostExecute() {}
        }

        val currentProfile = profile
        tenantRepository.deleteProviderBannerList()
        tenantRepository.requestNewsList(
            profile = currentProfile,
            page = "1",
            type = "promo",
            listener = onResultListener
        )
    }

    /**
     * Replaces the cached tariffs, tariff options and bonus data with the server list, and keeps
     * the tariff whose id equals tariffId.
     */
    private fun getTariffListRequest() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>) {
                // Stores the load time in epoch milliseconds under save_tariff, before the cache
                // is rebuilt.
                preferencesHelper.saveText("save_tariff", Date().time.toString())
                // All three caches are cleared even when the list contains another element type;
                // in that case nothing is inserted again.
                tenantRepository.deleteTariffList()
                tenantRepository.deleteTariffOptions()
                tenantRepository.deleteBonusDataList()

                if (list.all { it is TariffResponse }) {
                    for (data in list as List<TariffResponse>) {
                        // Only responses without quantitativeInfo are cached; the others are
                        // skipped entirely, bonus data included.
                        if (data.quantitativeInfo == null) {
                            val tariffResponse = data.let {
                                tariffResponseToTariffMapper.responseToCached(it)
                            }
                            tenantRepository.insertTariff(tariffResponse)
                            val bonusData = tariffResponse.bonusData
                            if (bonusData != null) {
                                tenantRepository.insertBonusData(bonusData)
                            }
                            // A match sets tariff and order.tariffId on the in-memory order only;
                            // updateOrder is not called here.
                            if (tariffResponse.tariffId == tariffId) {
                                tariff = tariffResponse
                                order.tariffId = tariffId!!
                            }
                        }
                    }
                }
                cityIdWasChanged = false
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onPostExecute() {}
        }

        tenantRepository.getTariffList(profile = profile, listener = onResultListener)
    }

    /**
     * Loads the configured single provider and caches it with its branches. It then derives the
     * view mode, span count and delivery permission, and reverse-geocodes latLng or the city's
     * coordinates using the order's delivery type.
     */
    private fun requestProviderList(
        latLng: LatLng?,
        city: City,
        isGpsAddress : Boolean
    ) {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                val providerItems = list.takeIf { items -> items.all { it is ProviderItem } }!! as List<ProviderItem>
                // Only the first mapped provider is handled; the break leaves the loop after it.
                for (item in providerItemToProviderMapper.responseToCachedList(providerItems)) {
                    val currentProvider = item
                    //Cache provider addresses
                    val currentProviderAddresses =
                        providerItems[0].address.let { providerAddressItemToProviderAddress.responseToCachedList(it) }
                    for (i in currentProviderAddresses) {
                        i.providerId = currentProvider.providerId
                        shopRepository.upsertProviderAddress(i)
                    }

                    shopRepository.upsertProvider(currentProvider)
                    provider = currentProvider
                    break
                }
                // catalogType section maps to sections, items to catalog, and any other value to
                // aggregator. Only sections and catalog start further work.
                provider?.let { pvd ->
                    providerViewMode = when (pvd.catalogType) {
                        "section" -> {
                            "sections"
                        }
                        "items" -> {
                            "catalog"
                        }
                        else -> {
                            "aggregator"
                        }
                    }
                    when (providerViewMode) {
                        "aggregator" -> {
                        }
                        "sections" -> {
                            requestProviderSections()
                        }
                        "catalog" -> {
                            viewState.showCatalogView()
                        }
                    }

                    // CollectionHelper turns the provider's deliveryType string into a list;
                    // isAllowDelivery holds only if one entry equals delivery.
                    val deliveryTypeList = CollectionHelper.convertStringToList(pvd.deliveryType)

                    isAllowDelivery =
                        deliveryTypeList.contains("delivery")

                } ?: run {
                    // An empty response leaves provider as it was, so aggregator is chosen only
                    // when no provider was ever stored.
                    providerViewMode = "aggregator"
                }
                // Sent after the mode is known: 3 columns for sections, 2 for the other modes.
                viewState.configContentSpanSize(getSpanCount())
                // The order's delivery type takes priority. Otherwise the first type listed by the
                // provider is used, which needs a provider and a non-empty list.
                val localDeliveryType = order.deliveryType ?: run {
                    val providerDeliveryList = CollectionHelper.convertStringToList(provider!!.deliveryType)
                    providerDeliveryList[0]
                }
                when {
                    latLng != null -> {
                        if (!checkIfAddressIsOnCity(latLng))
                            if (isAllowDelivery) {
                                viewState.displayPopupWindow()
                            }
                        requestReverse(latLng, localDeliveryType, isGpsAddress)
                    }
                    else -> {
                        requestReverse(LatLng(city.lat, city.lon), localDeliveryType, isGpsAddress)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() {}
        }

        shopRepository.getProviderList(
            profile = profileRepository.getProfile(),
            page = "1",
            providerId = providerId,
            specializationId = null,
            tariffId = tariffId,
            listener = onResultListener
        )

    }


    fun getSpanCount(): Int {
        return if (providerViewMode == "sections")
            3
        else
            2
    }

    /**
     * Fetches specializationPage, appends the results to specializationList, caches them and shows
     * the whole accumulated list. While the pager reports more pages, the callback increments the
     * page and calls this method again, so pages load one after another. A missing pager counts as
     * a single page.
     */
    fun requestSpecializationList() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>, pager: Pager?) {
                val cachedNews = list.takeIf { items -> items.all { it is SpecializationItem } }!!.let {
                    specializationItemToSpecializationMapper.responseToCachedList(
                        it as List<SpecializationItem>
                    )
                }
                // A new list is built on each page, so the view receives a different list object
                // every time.
                specializationList = (specializationList + cachedNews).toMutableList()
                cachedNews.forEach {
                    shopRepository.upsertSpecialization(it)
                }
                viewState.showSpecializationList(specializationList)

                // For example, with lastPage 3, page 1 requests page 2, page 2 requests page 3,
                // and page 3 stops.
                val lastPage = pager?.lastPage?.toInt() ?: 1

                if (lastPage > specializationPage) {
                    specializationPage++
                    requestSpecializationList()
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
                viewState.configSpecialization()
            }

            override fun onPostExecute() {}
        }

        shopRepository.getSpecializationList(
            profile = profileRepository.getProfile(),
            page = specializationPage.toString(),
            listener = onResultListener
        )
    }

    /**
     * Aggregator listing. It fetches page providerListPage with optional provider and
     * specialization filters and replaces providerList. Each provider is cached with its branches
     * and paired with its branch nearest to currentAddress, or with null when it has no branches.
     */
    fun requestProviderList(
        providerId: String?,
        specializationId: String?,
        currentAddress: Address
    ) {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                val providerAddressPairList: MutableList<Pair<Provider, ProviderAddress?>> = mutableListOf()
                val providerItems = list.takeIf { items -> items.all { it is ProviderItem } }!! as List<ProviderItem>
                val cachedProviders = providerItemToProviderMapper.responseToCachedList(providerItems)
                providerList = cachedProviders.toMutableList()

                // Mapped providers and raw items are matched by index, so the mapper must keep
                // both the order and the count.
                cachedProviders.forEachIndexed { index, item ->

                    //Cache provider addresses
                    val currentProviderItem = providerItems[index]
                    val currentProviderAddresses =
                        currentProviderItem.address.let { providerAddressItemToProviderAddress.responseToCachedList(it) }
                    for (i in currentProviderAddresses) {
                        i.providerId = item.providerId
                        shopRepository.upsertProviderAddress(i)
                    }

                    shopRepository.upsertProvider(item)

                    // The branches were upserted just above, so the cached list that
                    // getNearestAddress reads includes this response's addresses.
                    providerAddressPairList.add(Pair(item, getNearestAddress(item.providerId, currentAddress)))
                }
                viewState.showProviderList(providerAddressPairList)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onPostExecute() {}
        }

        shopRepository.getProviderList(
            profile = profile,
            page = providerListPage.toString(),
            providerId = providerId,
            specializationId = specializationId,
            tariffId = tariffId,
            listener = onResultListener
        )
    }

    /**
     * Needs providerId to be set. Each section is tagged with that id, and sectionList, including
     * its initial isFake entries, is replaced.
     */
    fun requestProviderSections() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {
            override fun onSuccess(list: List<Any>, meta: BaseMeta?) {
                val cachedSections = list.takeIf { items -> items.all { it is SectionsResultItem } }!!.let {
                    sectionResponseToSectionMapper.responseToCachedList(
                        it as List<SectionsResultItem>
                    )
                }
                for (i in cachedSections) {
                    // providerId is read when the callback runs, not when the request was sent.
                    i.providerId = providerId
                }
                sectionList = cachedSections.toMutableList()
                viewState.showSectionList(cachedSections)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onPostExecute() {}
        }

        shopRepository.getProviderSections(
            profile = profile,
            providerId = providerId!!,
            listener = onResultListener
        )
    }

    /**
     * Loads every section with its products for providerId. It rebuilds the cached product photos,
     * restores cart counts and sends the view a section list plus a flat list of rows.
     */
    fun requestProviderItems() {
        val onResultListener: RequestCallbackListener = object :
            RequestCallbackListener {

            override fun onSuccess(list: List<Any>) {

                Timber.d("getProvidersItems OnSuccess, size: %s", list.size)
                // These locals shadow the presenter's sectionList and productList, so those fields
                // are not changed here.
                val sectionList: MutableList<Section> = mutableListOf()
                val productList: MutableList<IHasId> = mutableListOf()

                val cachedSections = list.takeIf { items -> items.all { it is SectionsItem } }!!.let {
                    sectionWithProductResponseToSectionMapper.responseToCachedList(
                        it as List<SectionsItem>
                    )
                }
                // The first section starts checked.
                cachedSections.forEachIndexed { sectionIndex, section ->
                    if (sectionIndex == 0) {
                        section.isChecked = true
                    }
                    // Title rows are added only when there are two or more sections. For example,
                    // A with two products and B with one give A, p1, p2, B, p3.
                    if (cachedSections.size > 1) {
                        productList.add(CategoryTitle(section.name))
                    }

                    section.providerId = providerId
                    section.productList.forEach { product ->

                        product.providerId = providerId
                        product.sectionId = section.sectionId
                        val images: MutableList<ProductPhoto> = mutableListOf()
                        // Old photos are deleted before the new ones are upserted, so the cached
                        // set matches this response.
                        shopRepository.deleteProductImages(product)

                        product.images.forEachIndexed { sort, photo ->
                            val productPhoto = ProductPhoto(
                                product.productId,
                                product.sectionId!!,
                                photo
                            )
                            // sort keeps the response order 0, 1, 2 and so on; the first photo's
                            // url becomes product.photo.
                            productPhoto.sort = sort
                            images.add(productPhoto)
                            shopRepository.upsertProductImage(product, productPhoto)
                        }

                        if (images.isNotEmpty())
                            product.photo = images[0].url

                        // Looked up before upsertProduct below, so it shows whether an earlier
                        // load had already cached this product.
                        val cachedProduct =
                            shopRepository.getProduct(product.productId, product.sectionId!!)

                        // The cart count is only restored for products cached before. That
                        // requires a known tariff id.
                        if (cachedProduct != null) {
                            (tariff?.tariffId ?: tariffId)?.let { currentTariffId ->
                                product.count = shopRepository.getCartItemCount(
                                    product.productId,
                                    currentTariffId
                                )
                            }
                        }


                        shopRepository.upsertProduct(product)
                        productList.add(product)

                    }
                    // Counts the products in this response, not the rows added to the flat list.
                    section.productCount = section.productList.size

                    shopRepository.upsertSection(section)
                    sectionList.add(section)
                }


                viewState.showProductList(sectionList, productList)
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPreExecute(disposable: Disposable) {
            }

            override fun onPostExecute() {}
        }

        shopRepository.getProviderItems(
            profile = profile,
            providerId = providerId!!,
            sectionId = null,
            listener = onResultListener
        )
    }

    /**
     * Reloads the profile, shows it and replaces the field that later requests read.
     */
    fun checkProfileUpdates() {
        val profile = profileRepository.getProfile()
        viewState.showProfile(profile)
        this.profile = profile
    }

    /**
     * Leaves cartList unchanged while no tariffId is known.
     */
    fun refreshCartList() {
        tariffId?.let {
            cartList = shopRepository.getCartList(it).toMutableList()
        }
    }

    fun getSectionByName(name: String): Section? {
        return shopRepository.getSectionByName(name)
    }

    fun onSelectCategory(categoryId: String) {
        selectedCategoryId = categoryId
    }

    fun clearCart(tariffId: String) {
        shopRepository.deleteCartList(tariffId = tariffId)
    }

    fun updateSectionCheck(section: Section) {
        shopRepository.setSectionChecked(section.sectionId, section.isChecked)
    }

    fun getCartList(tariffId: String): List<CartItem> {
        return shopRepository.getCartList(tariffId)
    }

    fun getProduct(cartItem: CartItem): Product? {
        return shopRepository.getProduct(cartItem.productId, cartItem.sectionId)
    }

    /**
     * Returns null without any lookup when the cart item has no tariffId; otherwise looks it up by
     * product, tariff and typeId.
     */
    fun getCartItem(cartItem: CartItem): CartItem? {
        return cartItem.tariffId?.let {
            shopRepository.getCartItem(
                cartItem.productId,
                it,
                cartItem.typeId
            )
        }
    }

    /**
     * Cutlery is looked up as a cart item whose productId is the literal cutlery.
     */
    fun findCutlery(tariffId: String): CartItem? {
        return shopRepository.getCartItem(
            "cutlery",
            tariffId
        )
    }

    fun getCartItemCount(productId: String, tariffId: String): Int {
        return shopRepository.getCartItemCount(productId, tariffId)
    }

    fun findProductPhotos(product: Product): List<ProductPhoto> {
        val imageList = shopRepository.getProductImages(product)
        return imageList
    }

    /**
     * With withActiveOrder and an active order, this switches to tracking that order. Otherwise it
     * resumes the temp order, restoring tariff, tariffId, providerId and address, or creates a new
     * temp order.
     */
    fun checkOrderAndAddress(withActiveOrder: Boolean) {
        if (orderRepository.getActiveOrder() != null && withActiveOrder) {
            val order = orderRepository.getActiveOrder()
            if (order != null) {
                // The first true condition wins. TAXI_OFFERED applies only to a new order of that
                // type; an offered order with any other status is not SHOP, so it becomes TAXI.
                val orderType = when (true) {
                    ((order.orderType == "TAXI_OFFERED") and (order.status == "new")) -> {
                        "TAXI_OFFERED"
                    }
                    order.orderType == "SHOP" -> {
                        "SHOP"
                    }
                    else -> {
                        "TAXI"
                    }
                }
                this.order = order
                viewState.startTracking(
                    order.orderId,
                    order.orderNumber,
                    orderType,
                    order.status,
                    null
                )
            }
        } else {
            when {
                orderRepository.getTempOrder() != null -> {

                    val tmpOrder = orderRepository.getTempOrder()

                    if (tmpOrder != null) {

                        order = tmpOrder

                        // An empty tariffId skips the lookup, leaving tariff, tariffId and
                        // providerId as they were.
                        if (tmpOrder.tariffId.isNotEmpty()) {
                            tariff = tenantRepository.getTariff(tmpOrder.tariffId)
                            tariff.let { currentTariff ->
                                tariffId = currentTariff?.tariffId
                                // A providerId of "0" is turned into null, the same value that
                                // selects aggregator mode in locationSetup.
                                providerId =
                                    if (currentTariff?.providerId == "0") null else currentTariff?.providerId
                            }
                        }

                        val addressList: List<Address>? =
                            orderRepository.getAddresses(tmpOrder.id)

                        // The stored first address goes back through setAddress, so branch
                        // selection and the view update run again. An empty list gives no first
                        // address, and nothing is applied.
                        if (addressList != null) {
                            selectedAddress = orderRepository.getFirstAddress(tmpOrder.id)
                            selectedAddress?.let {
                                setAddress(it, tmpOrder.deliveryType ?: "delivery")
                            }
                        } else {
                            Timber.e("addresses by order is null!")
                        }
                    }
                }
                else -> {
                    prepareTempOrder()
                }
            }
        }
    }

    /**
     * Does nothing if a temp order exists. Otherwise it inserts an Order built with "temp",
     * reloads it by the returned id, gives it a random UUID, type SHOP and any known tariffId, and
     * saves it.
     */
    private fun prepareTempOrder() {
        if (orderRepository.getTempOrder() == null) {
            val localOrderId = orderRepository.insertOrder(
                Order("temp")
            )
            order = orderRepository.getOrder(localOrderId)!!
            order.let { order ->
                order.uuid = UUID.randomUUID().toString()
                order.orderType = "SHOP"
                if (tariffId != null) {
                    order.tariffId = (tariffId) as String
                }
                updateOrder(order)
            }
        }
    }

    /**
     * Keeps the in-memory order and its stored row in step; setAddress and prepareTempOrder save
     * through it.
     */
    fun updateOrder(order: Order) {
        this.order = order
        orderRepository.updateOrder(order)
    }

    /**
     * Lets callers check whether order has been assigned before touching it.
     */
    fun isOrderInitialized(): Boolean {
        return this::order.isInitialized
    }
}
