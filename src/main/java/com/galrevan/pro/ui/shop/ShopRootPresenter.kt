/*
 * Presenter for the shop screen, built around the pending temporary order from OrderRepository and
 * the cart kept per tariff in ShopRepository. Constructing it already reads the temp order,
 * because the init block reads `order`. onFirstViewAttach must run before getProviderAddress or
 * getOrderPrice, since it sets `currentAddress` and `profile`. getOrderPrice picks a provider
 * address (the stored one or the nearest to the customer), builds the route and requests a price.
 * Its callback merges the returned items into the local cart, saves the delivery cost and pushes
 * the totals to the view. Order fields are written both to the repository and to the cached
 * `order` object, so the two stay in step.
 */
package com.galrevan.pro.ui.shop

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.CostResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.DistanceGPS
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ShopRootPresenter(
    private val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val providerAddressToAddressMapper: ProviderAddressToAddressMapper
) : MvpPresenter<ShopRootView>() {

    var deliveryCost = 0.0
    var profile: Profile? = null

    /**
     * Id of the provider address last chosen by getOrderPrice; it is sent with the price request.
     */
    private var addressId = ""
    private val detectCity = DetectCity(tenantRepository.getTenantCityList())
    /**
     * Holds the order's saved addresses at first. getOrderPrice replaces it with the priced route.
     */
    private var addressList = mutableListOf<Address>()
    /**
     * The customer's address, taken from the first saved order address in onFirstViewAttach.
     */
    private lateinit var currentAddress: Address

    override fun onFirstViewAttach() {
        val tempOrder = orderRepository.getTempOrder()!!
        addressList = orderRepository.getAddresses(tempOrder.id)!!.toMutableList()

        currentAddress = addressList[0]
        profile = profileRepository.getProfile()
        deliveryCost = order.deliveryCost
        val tariff = tenantRepository.getTariff(order.tariffId)
        viewState.initVars(profile!!, order, tariff)
    }


    fun updateProfile(){
        profile = profileRepository.getProfile()
    }

    /**
     * True only when the coordinates fall inside one of the tenant's cities known to DetectCity.
     */
    fun checkIfAddressIsInCity(latLng: LatLng): Boolean{
        return detectCity.getCity(latLng.latitude, latLng.longitude) != null
    }

    /**
     * Loaded once and then cached, so later repository changes to the temp order are not seen
     * unless copied in, as checkDeliveryType does.
     */
    val order: Order by lazy { orderRepository.getTempOrder()!! }

    var buttonState = "IDLE"

    fun isProviderExist(providerId: String?): Boolean{
        return if (providerId == null){
            false
        }else{
            getProvider(providerId) != null
        }
    }


    val tariffId: String by lazy { order.tariffId }

    var deliveryType: String? = null

    /**
     * Runs after `order` is declared, so the lazy load is ready and deliveryType starts from the
     * stored order.
     */
    init {
        deliveryType = order.deliveryType
    }

    /**
     * Copies the provider address id and delivery type from a freshly read temp order into the
     * cached one, saving each again. Returns "" when no delivery type is set.
     */
    fun checkDeliveryType(): String{
        orderRepository.getTempOrder()?.let {
            if(it.providerAddressId != null){
                updateOrderProviderAddressId(it.providerAddressId!!)
            }
            if(it.deliveryType != null){
                updateDeliveryType(it.deliveryType!!)
            }
        }
        return order.deliveryType?: ""
    }

    fun setOrderPromo(promo: String) {
        val currentOrder = order
        orderRepository.setOrderPromo(order.id, promo)
        currentOrder.promo = promo
    }

    private fun updateOrderProviderAddressId(addressId: String) {
        val currentOrder = order
        orderRepository.setOrderProviderAddress(order.id, addressId)
        currentOrder.providerAddressId = addressId
    }

    fun updateDeliveryType(type: String) {
        deliveryType = type
        order.deliveryType = type
        orderRepository.setOrderDeliveryType(order.id, type)
    }

    fun updateDeliveryCost(cost: Double) {
        deliveryCost = cost
        order.deliveryCost = cost
        orderRepository.setOrderDeliveryCost(order.id, deliveryCost)
    }

    fun getCart(tariffId: String): List<CartItem> {
        return shopRepository.getCartList(tariffId)
    }

    fun getProvider(providerId: String): Provider? {
        return shopRepository.getProvider(providerId)
    }

    fun getSummaryCost(tariffId: String): Double {
        return shopRepository.getCartSummaryCost(tariffId)
    }

    fun deleteCart(tariffId: String) {
        shopRepository.deleteCartList(tariffId)
    }

    /**
     * Uses the stored provider address if one is set. Otherwise it uses the provider address
     * nearest to the customer. Throws if neither can be found.
     */
    fun getProviderAddress(
        providerId: String
    ): ProviderAddress {
        return if (order.providerAddressId.isNullOrEmpty()) {
            getNearestAddress(providerId, currentAddress)!!
        } else {
            shopRepository.getProviderAddress(order.providerAddressId!!)!!
        }
    }

    fun getOrderPrice(context: Context, tariffId: String, isCartFragment: Boolean) {
        // The first cart item decides the provider. An empty cart throws here.
        val provider = shopRepository.getCartList(tariffId)[0]
        val providerId = provider.providerId!!

        // With no addresses for the provider, nothing is requested and the view state is left
        // unchanged.
        val isAddressExist = shopRepository.getProviderAddressList(providerId).isEmpty().not()
        if (isAddressExist) {
            // The chosen type is priced ("delivery" until one is chosen): only "delivery" adds the
            // customer address after the provider address.
            val targetDeliveryType = deliveryType ?: "delivery"
            val providerAddress = getProviderAddress(providerId)
            addressId = providerAddress.addressId
            updateOrderProviderAddressId(addressId)

            // Route sent for pricing: the provider address first, then the customer address only
            // for "delivery". For example, pickup sends one address.
            addressList = mutableListOf()
            addressList.add(providerAddressToAddressMapper.responseToCached(providerAddress))
            if(targetDeliveryType == "delivery"){
                addressList.add(currentAddress)
            }

            // Bonus is reset to "0" in storage and in the cached order before every price request.
            orderRepository.setOrderBonus(order.id, "0")
            order.bonus = "0"

            orderRepository.getOrderPrice(context,
                order,
                null,
                profile!!,
                addressList,
                order.promo,
                Passenger("", ""),
                shopRepository.getCartList(tariffId),
                getSummaryCost(order.tariffId).toString(),
                targetDeliveryType,
                addressId,
                false,
                object : RequestCallbackListener {
                    override fun onPreExecute(disposable: Disposable) {
                    }

                    override fun onSuccess(result: CostResult) {
                        // In the cart fragment, a customer location outside every tenant city
                        // blocks the screen. Otherwise the state returns to IDLE.
                        if(isCartFragment && !checkIfAddressIsInCity(currentAddress.location)) viewState.showState("BLOCKED") else viewState.showState("IDLE")
                        // Runs before the merge, so the local cart read next no longer holds these
                        // items.
                        shopRepository.deletePromoFreeCartItems()
                        result.cartItems?.let { responseCartList ->
                            val cartList = mutableListOf<CartItem>()
                            val localCartList = shopRepository.getCartList(tariffId)
                            // Response items are matched to local items by productId and typeId. A
                            // match takes the server quantity (kept when null) and prices: a null
                            // price becomes "0.0", and a discount price of 95 becomes "95.0".
                            responseCartList.forEach { responseItem ->
                                var selected = false
                                localCartList.forEach { localItem ->
                                    if (localItem.productId == responseItem!!.productId &&
                                        localItem.typeId == responseItem.typeId
                                    ) {
                                        selected = true
                                        localItem.quantity = responseItem.quantity ?: localItem.quantity
                                        localItem.priceWithDiscount = if(responseItem.priceWithDiscount != null) responseItem.priceWithDiscount.toDouble().toString() else null
                                        localItem.price = (responseItem.price ?: 0.0).toString()
                                        shopRepository.updateCartItem(localItem)
                                        cartList.add(localItem)
                                    }
                                }
                                // Items the server returned that aren't in the local cart are
                                // stored as new entries. They get quantity 1 if none is given,
                                // type "0", selectedByUser false and the largest sort value.
                                if (!selected) {
                                    val cartItem = CartItem()
                                    cartItem.quantity = responseItem!!.quantity ?: 1
                                    cartItem.priceWithDiscount = if(responseItem.priceWithDiscount != null) responseItem.priceWithDiscount.toDouble().toString() else null
                                    cartItem.price = (responseItem.price ?: 0.0).toString()
                                    cartItem.productName = responseItem.name
                                    cartItem.typeId = responseItem.typeId ?: "0"
                                    cartItem.sectionId = "0"
                                    cartItem.typeName = responseItem.typeName
                                    cartItem.productId = responseItem.productId!!
                                    cartItem.tariffId = tariffId
                                    cartItem.selectedByUser = false
                                    cartItem.providerId = providerId
                                    cartItem.sort = Int.MAX_VALUE
                                    shopRepository.insertCartItem(cartItem)
                                    cartList.add(cartItem)
                                }
                            }
                            // An unparsable cost counts as 0.0. Only "delivery" stores the cost;
                            // for other types 0.0 is stored, while the view still gets the parsed
                            // value. For example, "150" with pickup stores 0.0 and shows 150.0.
                            val deliveryCostDouble = result.deliveryCost?.toDoubleOrNull() ?: 0.0
                            updateDeliveryCost(
                                if (targetDeliveryType == "delivery") deliveryCostDouble else 0.0
                            )

                            // A discount of "0" is passed as null. If the response has no
                            // cartItems, neither this call nor the delivery cost update happens.
                            viewState.showReceivedCartItems(
                                cartList.toList(),
                                result.summaryCost?.toDoubleOrNull() ?: 0.0,
                                result.summaryCostNoDiscount?.toDoubleOrNull(),
                                deliveryCostDouble,
                                targetDeliveryType,
                                if(result.discount != "0") result.discount else null,
                                result.commentOrder
                            )
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        throwable.printStackTrace()
                        viewState.showState("IDLE")
                    }

                    override fun onPostExecute() {
                    }

                })
            // Shown once the request has been issued. The callbacks later replace it with IDLE or
            // BLOCKED.
            viewState.showState("LOADING")
        }
    }


    /**
     * Scans the addresses linearly and keeps one only when it is strictly closer, so on a tie the
     * earlier address wins. Every coordinate must be non-null, or the `!!` throws.
     */
    private fun getNearestAddress(providerId: String, address: Address): ProviderAddress? {
        val addressList = shopRepository.getProviderAddressList(providerId)
        if (addressList.isEmpty()) return null
        var nearestAddress = addressList[0]
        if (addressList.size > 1) {
            for (i in 1 until addressList.size) {
                val addressNew = addressList[i]
                val distanceToNew = DistanceGPS.getDistance(addressNew.lat!!.toDouble(), addressNew.lon!!.toDouble(), address.lat!!.toDouble(), address.lon!!.toDouble())
                val distanceToOld = DistanceGPS.getDistance(
                    nearestAddress.lat!!.toDouble(),
                    nearestAddress.lon!!.toDouble(),
                    address.lat!!.toDouble(),
                    address.lon!!.toDouble()
                )
                if (distanceToNew < distanceToOld) {
                    nearestAddress = addressNew
                }
            }
        }
        return nearestAddress
    }

    fun clearRequest(){
        orderRepository.cancelOrderPriceRequest()
    }

    /**
     * Clears the cached catalogue tables only when this tariff's cart is empty.
     */
    fun clearShopData(){
        if(shopRepository.getCartList(tariffId).isEmpty()) {
            shopRepository.deleteCartList()
            shopRepository.deleteSectionList()
            shopRepository.deleteProductList()
            shopRepository.deleteProductTypeList()
            shopRepository.deleteProductAdditiveList()
            shopRepository.deleteSpecializationList()
        }
    }
}
