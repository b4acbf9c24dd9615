/*
 * Presenter for the taxi order screen. It keeps one order (a stored temp order until it is created
 * on the server), its address list, the current tariff and tariff group, and the user profile, and
 * pushes each change both to OrderRepository and to MainView through viewState. Control starts in
 * onFirstViewAttach, which loads the profile. checkOrderAndAddress then either tracks an active
 * order or loads or creates the temp order. Tariff choice, reverse geocoding and costing requests
 * then edit that order, and createOrder followed by repeated requestOrderInfo calls ends in
 * startTracking. Network replies arrive through RequestCallbackListener objects, some built here
 * and some as separate callback classes that get this presenter.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.content.Context
import android.os.Handler

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.CostingOrderResult
import com.galrevan.pro.data.network.response.geo.ReverseItem
import com.galrevan.pro.data.network.response.order.CostResult
import com.galrevan.pro.data.network.response.order.CreateOrderResult
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.CarItemToCarMapper
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffGroupResponseToTariffGroupMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.util.HashMD5
import com.galrevan.pro.util.RoundUtils
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

import java.util.UUID

import moxy.MvpPresenter

import timber.log.Timber

class MainPresenter(
    val context: Context,
    internal val carItemToCarMapper: CarItemToCarMapper,
    internal val geoRepository: GeoRepository,
    private val orderRepository: OrderRepository,
    private val profileRepository: ProfileRepository,
    internal val preferencesHelper: PreferencesHelper,
    internal val tariffResponseToTariffMapper: TariffResponseToTariffMapper,
    internal val tariffOptionToOptionMapper: TariffOptionToOptionMapper,
    internal val tenantRepository: TenantRepository,
    private val reverseAddressToAddressMapper: ReverseAddressToAddressMapper,
    internal val tariffGroupResponseToTariffGroupMapper: TariffGroupResponseToTariffGroupMapper
) : MvpPresenter<MainView>() {

    /**
     * Set only by checkOrderAndAddress or prepareTempOrder; any method that reads it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var order: Order
    /**
     * Current tariff; while it is null, refreshTariffList and costingRequest mark the first tariff
     * as selected, and the car-filter methods that use tariff!! throw.
     */
    var tariff: Tariff? = null
    internal var tariffGroup: TariffGroup? = null
    private var marker: Pair<Boolean, Pair<Boolean, String>>? = null

    var requestDistanceHandler: Handler? = null
    var requestDistanceTask: Runnable? = null
    private var showProgressTask: Runnable? = null

    internal var profile: Profile? = null
    var currentCity: City? = null

    /**
     * The list last sent to showTariffList, rebuilt by refreshTariffList and by the costing reply.
     */
    private var tariffList = listOf<Tariff>()
    /**
     * costingRequest copies fresh prices into the items of this list and stores each changed item.
     */
    internal var tariffResList = listOf<Tariff>()
    internal var tariffGroupList = listOf<TariffGroup>()
    /**
     * Starts with one placeholder address so that index 0 always exists: requestReverse overwrites
     * index 0, and the one-address tariffs take subList(0, 1), which needs at least one element.
     */
    internal var addressList: List<Address> = arrayListOf(Address(true, "FAKE"))

    /**
     * The profile is loaded before init, so profile is non-null from the view's first callback.
     */
    override fun onFirstViewAttach() {
        checkProfileUpdates()
        viewState.init()
    }

    fun getProfile() = profileRepository.getProfile()

    /**
     * Stores the new city and reports whether it differs by equals. For example, null then A gives
     * true, A again gives false, and null after A gives true and leaves getLocalTariffList empty.
     */
    fun isCityChanged(city: City?): Boolean {
        val isChanged = city != currentCity
        currentCity = city
        return isChanged
    }

    fun checkProfileUpdates() {
        val tempProfile = getProfile()
        // The map is restarted only when an earlier profile exists and its map setting differs, so
        // the first call never restarts it.
        if (profile != null && profile?.map != tempProfile.map) {
            viewState.restartMap(tempProfile.map)
        }
        profile = tempProfile
        viewState.showProfile(profile)
    }

    fun checkOrderAndAddress(withActiveOrder: Boolean) {
        // An active order is tracked only when exactly one exists and the caller asks for it. A
        // TAXI_OFFERED order counts as TAXI_OFFERED only while its status is "new", so the same
        // order in any other status is tracked as TAXI.
        if (orderRepository.getActiveOrderList().size == 1 && withActiveOrder) {
            orderRepository.getActiveOrder()?.let {
                order = it
                val orderType = if (order.orderType == "TAXI_OFFERED" && order.status == "new") "TAXI_OFFERED"
                else if (order.orderType == "SHOP") "SHOP" else "TAXI"
                viewState.startTracking(order.orderId, order.orderNumber, orderType, order.status, null)
            }
        } else {
            orderRepository.getTempOrder()?.let {
                order = it
                // The screen shows and edits the reloaded order, the one that is sent.
                viewState.showOrder(order)
                // If no addresses are stored for this order, the current in-memory list is kept
                // and shown.
                orderRepository.getAddresses(order.id)?.let {
                    addressList = it
                } ?: Timber.e("addresses by order is null!")
                viewState.showAddressList(addressList, true)
            } ?: run {
                prepareTempOrder()
            }
        }
    }

    fun prepareTempOrder() {
        // Does nothing when a temp order already exists, so repeated calls create only one temp
        // row.
        if (orderRepository.getTempOrder() == null) {
            viewState.onFirstLaunch()
            val orderId = orderRepository.insertOrder(Order("temp"))
            // Reloads the inserted row by the id that insertOrder returned and assumes it exists.
            orderRepository.getOrder(orderId)!!.let { tempOrder ->
                tempOrder.uuid = UUID.randomUUID().toString()
                if (tenantRepository.getTariffList().isNotEmpty()) {
                    // The first tariff of the tenant list becomes the default, and it is marked
                    // selected so that refreshTariffList keeps it.
                    val defaultTariff = tenantRepository.getTariffList()[0]
                    defaultTariff.isSelected = true
                    tempOrder.tariffId = defaultTariff.tariffId
                    tempOrder.tariffName = defaultTariff.tariffName
                    tariff = defaultTariff
                } else {
                    Timber.e("DB: Tariff list is empty!")
                }
                order = tempOrder
                // Stores the uuid and default tariff together with the order before the addresses
                // are attached to it.
                updateOrder(order)

                addressList.forEachIndexed { index, address ->
                    address.orderId = orderId
                    address.position = index
                    address.hash = HashMD5.getHash(address.street + address.house + address.label)
                }
                // Stores the starting addresses under the new order id and asks the view for a
                // cost request.
                updateAddresses(addressList, true)
            }
        }
    }

    /**
     * Stores the chosen time on the order and shows the updated order.
     */
    fun prepareOrderTime(orderTime: String) {
        order.orderTime = orderTime
        updateOrder(order)
    }

    fun onTariffSelected(tariff: Tariff) {
        this.tariff = tariff
        order.tariffId = tariff.tariffId
        order.tariffName = tariff.tariffName
        // forShop wins over allowOfferPrice, so a tariff with both flags gives "SHOP".
        order.orderType = if (tariff.forShop) "SHOP" else if (tariff.allowOfferPrice) "TAXI_OFFERED" else "TAXI"
        updateOrder(order)
        // A tariff limited to "one_only" address without price offers keeps only the first
        // address. For example, 3 addresses become 1, and that one is stored without a cost
        // request; other tariffs keep the whole list.
        if (tariff.allowOfferPrice || tariff.addressCount != "one_only") {
            viewState.showAddressList(addressList, false)
        } else {
            updateAddresses(addressList.subList(0, 1), false)
        }
        viewState.showTariff(tariff, true)
        showTariffOptions(tariff)
    }

    /** The wishes row shows for a tariff with options, with their names once any is chosen. */
    private fun showTariffOptions(tariff: Tariff) {
        viewState.showTariffOptionsAllowed(tenantRepository.getTariffOptionList(tariff.tariffId).isNotEmpty(),
                tenantRepository.getSelectedTariffOptionList(tariff.tariffId).isNotEmpty())
    }

    /**
     * Joins the selected option names with ", ". For example, three options give "A, B, C", and no
     * selection gives an empty string.
     */
    fun getTariffOptionNames(tariffId: String): String {
        val tariffOptionList = tenantRepository.getSelectedTariffOptionList(tariffId)
        val optionNames = StringBuilder()
        tariffOptionList.forEachIndexed { index, tariffOption ->
            optionNames.append(tariffOption.name)
            if (index < tariffOptionList.size - 1) optionNames.append(", ")
        }
        return optionNames.toString()
    }

    fun onTariffGroupSelected(tariffGroup: TariffGroup) {
        this.tariffGroup = tariffGroup
        viewState.showTariffGroup(tariffGroup)
    }

    fun requestReverse(latLng: LatLng) {
        // Without a loaded profile, no request is made.
        profile?.let { p ->
            geoRepository.getReverseRequest(p, latLng, "1", object : RequestCallbackListener {
                override fun onSuccess(list: List<Any>) {
                    var newAddress = Address()
                    // the list is used only when every item is a ReverseItem
                    val reverseItemList = if (list.all { it is ReverseItem }) list.filterIsInstance<ReverseItem>() else null
                    reverseItemList?.let {
                        if (list.isNotEmpty()) {
                            // Only the first result is used, and its address is assumed non-null.
                            newAddress = this@MainPresenter.reverseAddressToAddressMapper.responseToCached(it[0].address!!)
                        } else {
                            newAddress.isGps = true
                        }
                    }
                    // Covers a reply with foreign item types, where newAddress stays a blank
                    // default.
                    if (newAddress.label.isNullOrEmpty()) {
                        newAddress.label = context.getString(R.string.address_by_gps)
                    }
                    newAddress.apply {
                        this.lat = latLng.latitude.toString()
                        this.lon = latLng.longitude.toString()
                        this.useType = "REVERSE"
                    }
                    // The result replaces only the pickup, and only while no other address has
                    // been added, so a later reply cannot overwrite a route the user built.
                    if (addressList.size <= 1) {
                        // A GPS-only address gets the GPS text as label and street and a blank
                        // city, and its hash is rebuilt from those values.
                        if (newAddress.isGps) {
                            newAddress.apply {
                                label = context.getString(R.string.address_by_gps)
                                street = context.getString(R.string.address_by_gps)
                                city = ""
                                hash = HashMD5.getHash(city + street + house + label + lat + lon)
                            }
                        }
                        val newAddresses = addressList.toMutableList()
                        newAddresses[0] = newAddress
                        addressList = newAddresses
                        updateAddresses(addressList, true)
                    }
                }

                // On failure, the pickup gets the same GPS-labelled fallback as an empty reply,
                // with the tapped coordinates.
                override fun onError(throwable: Throwable) {
                    if (addressList.size <= 1) {
                        val fixAddress = Address()
                        fixAddress.label = context.getString(R.string.address_by_gps)
                        fixAddress.street = context.getString(R.string.address_by_gps)
                        fixAddress.city = ""
                        fixAddress.useType = "REVERSE"
                        fixAddress.lat = latLng.latitude.toString()
                        fixAddress.lon = latLng.longitude.toString()
                        fixAddress.hash = HashMD5.getHash(fixAddress.city + fixAddress.street + fixAddress.house + fixAddress.label + fixAddress.lat + fixAddress.lon)
                        val newAddresses = addressList.toMutableList()
                        newAddresses[0] = fixAddress
                        addressList = newAddresses
                        updateAddresses(addressList, true)
                    }
                }

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })
        }
    }

    internal var distanceMatrixDisposable: Disposable? = null

    /**
     * Needs a loaded profile. Sends a copy of the address list, so later edits to addressList do
     * not change the request.
     */
    fun createOrder(price: String?, quantity: String?, requirePayment: Boolean) {
        orderRepository.createOrderRequest(context, order, null, profile!!, addressList.toMutableList(), null, requirePayment,
            order.passenger, null,null, null, null, quantity, false, price,
            object: RequestCallbackListener {
                override fun onSuccess(result: CreateOrderResult) {
                    // Only the server id is stored here; status and number come later from
                    // requestOrderInfo.
                    order.orderId = result.orderId.toString()
                    // The offered price of a price-offer order is its summaryCost (null otherwise).
                    order.summaryCost = price
                    // The view polls requestOrderInfo until the order is accepted or rejected.
                    viewState.initCheckingOrderInfo(processing = true, shouldStartTracking = false)
                }

                override fun onError(throwable: Throwable) {
                    Timber.e("createOrder onError ${throwable.message}")
                    // The order stays local, and the user only sees a warning.
                    viewState.showOrderCreationWarning()
                }

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })
    }

    fun requestOrderInfo() {
        // Errors are only logged, so the view's polling decides whether to ask again.
        orderRepository.requestOrderInfo(profile!!, false, false, order.orderId,
            object: RequestCallbackListener {
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    Timber.e("onError ${throwable.message}")
                }

                override fun onSuccess(result: OrderInfo) {
                    // A rejected order stops polling and shows the same warning as a failed
                    // creation.
                    if (result.statusGroup == "rejected") {
                        viewState.initCheckingOrderInfo(processing = false, shouldStartTracking = false)
                        viewState.showOrderCreationWarning()
                    } else {
                        // While prepayment is awaited, nothing changes and polling goes on.
                        if (result.waitingPrepayment == 0) {
                            order.status = result.statusGroup
                            order.orderId = result.orderId.toString()
                            order.orderNumber = result.orderNumber
                            // The type comes from summaryCost, which createOrder set only for
                            // price-offer orders.
                            order.orderType = if (order.summaryCost != null) "TAXI_OFFERED" else "TAXI"
                            // Stored, so the order is no longer the temp order and tracking reads it.
                            updateOrder(order)
                            viewState.initCheckingOrderInfo(processing = false, shouldStartTracking = true)
                        }
                    }
                }

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })
    }

    /**
     * The type is derived only from summaryCost, so this path never yields "SHOP", unlike
     * checkOrderAndAddress.
     */
    fun startTracking() {
        viewState.showScreenState(ScreenState.Success())
        val orderType = if (order.summaryCost != null) "TAXI_OFFERED" else "TAXI"
        viewState.startTracking(order.orderId, order.orderNumber, orderType, order.status, order.summaryCost)
    }

    fun updateMarker(pair: Pair<Boolean, Pair<Boolean, String>>?) {
        marker = pair
        // The pair is stored as given, and a null argument throws here.
        viewState.showMarker(marker!!)
    }

    fun updateProfile(profile: Profile) {
        this.profile = profile
        profileRepository.updateProfile(profile)
        viewState.showProfile(profile)
    }

    /**
     * The order is stored before it is shown, so the view always shows what is saved.
     */
    fun updateOrder(order: Order) {
        orderRepository.updateOrder(order)
        viewState.showOrder(order)
    }

    /**
     * Rewrites all address rows of the current order: the old rows are deleted, then each address
     * is renumbered 0..n-1 and re-inserted. Needs order to be set.
     */
    fun updateAddresses(addressList: List<Address>, isShouldCostRequest: Boolean) {
        this.addressList = addressList
        orderRepository.deleteAddressList(order.id)
        addressList.forEachIndexed { index, address ->
            address.orderId = this.order.id
            address.position = index
            // The hash covers city, street, house, label and coordinates, so two addresses with
            // equal text but different points hash differently.
            address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
            orderRepository.insertAddress(address)
        }
        viewState.showAddressList(addressList, isShouldCostRequest)
    }

    fun updatePassenger(passenger: Passenger) {
        orderRepository.updatePassenger(passenger)
    }

    /**
     * With no current city, the result is empty, which makes costingRequest skip its request.
     */
    fun getLocalTariffList(): List<Tariff> {
        currentCity?.let {
            return tenantRepository.getCityTariffList(it.cityId)
        } ?: run {
            return listOf()
        }
    }

    fun getClientHistoryAddress(profile: Profile) {
        tenantRepository.getClientHistoryAddress(profile)
    }

    fun clearTariffList() {
        tenantRepository.deleteTariffList()
    }

    /**
     * Does nothing without a tariff. The request uses the car models checked for that tariff and
     * the profile's payment type.
     */
    fun getCarsRequest(latLng: LatLng) {
        tariff?. let {
            tenantRepository.getCarsRequest(profile!!, latLng, tenantRepository.getCheckedCarModelList(it.tariffId), it, profile!!.paymentType,
            CarsRequestCallback(this, latLng))
        }
    }

    /**
     * Only builds the Runnable; the caller decides when to run or schedule it.
     */
    fun requestDistance(carList: List<Car>): Runnable = DistanceRequest(this, carList)

    fun getTariffListRequest() {
        // Uses the cached profile, which must already be loaded, while getTariffGroupListRequest
        // reads the profile from the repository.
        tenantRepository.getTariffList(profile!!, TariffListCallback(this))
    }

    fun getTariffGroupListRequest() {
        tenantRepository.getTariffGroupList(getProfile(), TariffGroupListCallback(this))
    }

    fun refreshTariffList(groupId: String?) {
        val tempList: MutableList<Tariff> = emptyList<Tariff>().toMutableList()
        // A null groupId loads all tariffs. An unknown group (a null list) gives an empty list,
        // which ends in the log below.
        val freshTariffList: MutableList<Tariff> = groupId?. let {
            tenantRepository.getTariffListOfGroup(it) ?: emptyList<Tariff>()
        }?.toMutableList() ?: tenantRepository.getTariffListFull().toMutableList()

        var multiline = false
        // Selection is kept by equals with the current tariff, else the first is selected. Any
        // name of 20 or more characters switches the list to multiline, as for names of 12 and 22
        // characters.
        freshTariffList.forEachIndexed { index, tariff ->
            if (this.tariff == null) {
                tariff.isSelected = index == 0
            } else {
                tariff.isSelected = tariff == this.tariff
            }
            if (tariff.tariffName.length >= 20) multiline = true
            tempList.add(tariff)
        }
        tariffList = tempList
        viewState.showTariffList(tariffList, multiline)

        if (tariffList.isNotEmpty()) {
            // The selected tariff (else the first) becomes current and the order is updated the
            // same way as in onTariffSelected.
            tariff = tariffList.firstOrNull { it.isSelected } ?: tariffList[0]
            tariff?.let {
                it.isSelected = true
                order.tariffId = it.tariffId
                order.tariffName = it.tariffName
                order.orderType = if (it.forShop) "SHOP" else if (it.allowOfferPrice) "TAXI_OFFERED" else "TAXI"
                updateOrder(order)
                if (it.allowOfferPrice || it.addressCount != "one_only") {
                    viewState.showAddressList(addressList, false)
                } else {
                    updateAddresses(addressList.subList(0, 1), false)
                }
                viewState.showTariff(it, true)
                showTariffOptions(it)
            }
        } else {
            Timber.e("TariffList is empty")
        }
    }

    fun cancelOrderPriceRequest() {
        orderRepository.cancelOrderPriceRequest()
    }

    fun getOrderPrice() {
        // Needs a loaded profile. Errors are ignored, so the summary simply stays as it was.
        orderRepository.getOrderPrice(context, this.order, null, this.profile!!, this.addressList.toMutableList(),
            null, order.passenger, null, null, null, null, false,
            object: RequestCallbackListener {
                override fun onSuccess(result: CostResult) {
                    val coordinateList = result.routeLine
                    // Values that are null or not numbers show as 0.0. For example, "12.5" gives
                    // 12.5 and "abc" gives 0.0.
                    viewState.showOrderSummaryData(result.summaryTime?.toDoubleOrNull() ?: 0.0, result.summaryDistance?.toDoubleOrNull() ?: 0.0)
                    viewState.updateAddressBlock(addressList)
                }

                override fun onError(throwable: Throwable) {}

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })
    }

    /**
     * Needs a current tariff. True when no car model is checked for it.
     */
    fun isCarFilerSizeEmpty(): Boolean {
        val mSelectedTariffId = tariff!!.tariffId
        return tenantRepository.getCheckedCarModelList(mSelectedTariffId).isNullOrEmpty()
    }

    fun resetCheckedCarModelList() {
        tenantRepository.resetCheckedCarModelList(tariff!!.tariffId)
    }

    fun resetAllCheckedCarModelList() {
        tenantRepository.resetAllCheckedCarModelList()
    }

    /**
     * Builds "brand model" pairs joined by ", ". Without a current tariff, the result is an empty
     * string.
     */
    fun getCheckedCarModelNames(): String {
        val checkedModelNames = StringBuilder()
        tariff?.let {
            val checkedCarModelList = tenantRepository.getCheckedCarModelList(it.tariffId)
            checkedCarModelList.forEachIndexed { i, carModel ->
                checkedModelNames.append(carModel.brand).append(" ").append(carModel.model)
                if (i < checkedCarModelList.size - 1) {
                    checkedModelNames.append(", ")
                }
            }
        }
        return checkedModelNames.toString()
    }

    fun cancelCostingOrderRequest() {
        orderRepository.cancelCostingOrderRequest()
    }

    fun costingRequest() {
        // Clears the drawn route before the new costing is asked for.
        viewState.showRouteLine(Pair(emptyList(), emptyList()))
        val localTariffList = getLocalTariffList()
        // The request runs only when the current city has tariffs.
        if (localTariffList.isNotEmpty()) {
            orderRepository.costingOrderRequest(getProfile(), order, addressList, localTariffList,
                object : RequestCallbackListener {
                    override fun onSuccess(result: CostingOrderResult) {
                        // Matches reply tariffs to stored ones by id in text form. For each match,
                        // the rounded cost, undiscounted cost and fixed flag are copied, also into
                        // the current tariff when it has the same id, and the item is stored.
                        tariffResList.forEach { oldItem ->
                            result.tariffList.forEach tariffLoop@ { newItem ->
                                if (newItem.tariffId.toString() == oldItem.tariffId) {
                                    oldItem.predvPrice = RoundUtils.getCostInteger(newItem.summaryCost)
                                    oldItem.summaryCostNoDiscount = RoundUtils.getCostInteger(newItem.summaryCostNoDiscount)
                                    // A null flag counts as not fixed.
                                    oldItem.isFix = newItem.isFix == true
                                    tariff?. let {
                                        if (oldItem.tariffId == it.tariffId) {
                                            tariff?. let { t -> t.predvPrice = RoundUtils.getCostInteger(newItem.summaryCost) }
                                            tariff?. let { t -> t.summaryCostNoDiscount = RoundUtils.getCostInteger(newItem.summaryCostNoDiscount) }
                                            tariff?. let { t -> t.isFix = newItem.isFix == true }
                                        }
                                    }
                                    tenantRepository.updateTariff(oldItem)
                                }
                            }
                        }
                        var multiline = false
                        // Rebuilds the selected group's tariffs (all tariffs with no group), with
                        // the same selection and multiline rules as refreshTariffList.
                        val freshTariffList: MutableList<Tariff> = (tariffGroup?.let { tenantRepository.getTariffListOfGroup(it.groupId) }
                                ?: tenantRepository.getTariffListFull()).toMutableList()
                        val tempList: MutableList<Tariff> = mutableListOf()
                        freshTariffList.forEachIndexed { index, tariff ->
                            if (this@MainPresenter.tariff == null) tariff.isSelected = index == 0
                            else tariff.isSelected = tariff == this@MainPresenter.tariff

                            if (tariff.tariffName.length >= 20) multiline = true
                            tempList.add(tariff)
                        }
                        tariffList = tempList
                        viewState.showTariffList(tariffList, multiline)

                        // The summary and address block are updated only when the reply carries
                        // general data.
                        result.general?. let { costGeneral ->
                            viewState.showOrderSummaryData(costGeneral.summaryTime, costGeneral.summaryDistance)
                            viewState.updateAddressBlock(addressList)
                        }
                    }

                    override fun onError(throwable: Throwable) {}

                    override fun onPostExecute() {}

                    override fun onPreExecute(disposable: Disposable) {}
                })
        }
    }
}
