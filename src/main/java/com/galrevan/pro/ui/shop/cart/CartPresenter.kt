/*
 * Loads the temporary order with its tariff, the user profile, the provider of the first cart item
 * and the order's first address, and lets a CartView read the cart and change the order. On the
 * first view attach it fills this state, sets the order's delivery type to the first one the
 * provider lists if none is set, and sends the view the provider's delivery types, each flagged
 * true when it matches the order's. The setters write a change to the order repository first and
 * then copy it onto the in-memory order. Most cart lookups pass straight to the shop repository,
 * keyed by tariff id.
 */
package com.galrevan.pro.ui.shop.cart

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.DeliveryTypeStrToDeliveryTypeMapper
import com.galrevan.pro.util.CollectionHelper
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.business.BusinessUtils
import com.google.android.gms.maps.model.LatLng

import moxy.MvpPresenter

class CartPresenter(val context: Context,
                    private val shopRepository: ShopRepository,
                    private val orderRepository: OrderRepository,
                    private val tenantRepository: TenantRepository,
                    private val profileRepository: ProfileRepository,
                    private val deliveryTypeMapper: DeliveryTypeStrToDeliveryTypeMapper
) : MvpPresenter<CartView>() {

    private val detectCity = DetectCity(tenantRepository.getTenantCityList()) //resolves a tenant city from coordinates

    lateinit var addressId: String
    var addressList: List<Address> = ArrayList()

    /**
     * These fields are set only by refreshState when a temporary order exists; reading one before
     * that, or after getTempOrder returned null, throws UninitializedPropertyAccessException.
     */
    private lateinit var order: Order
    private lateinit var provider: Provider
    private lateinit var profile: Profile
    private lateinit var tariff: Tariff
    lateinit var currentAddress: Address
    var summaryCost: Double? = null

    /**
     * The code below reads order and provider, so it needs refreshState to have found a temporary
     * order.
     */
    override fun onFirstViewAttach() {
        refreshState()

        if (order.deliveryType == null) {
            val orderDeliveryType = CollectionHelper.convertStringToList(provider.deliveryType)[0]
            orderRepository.setOrderDeliveryType(order.id, orderDeliveryType)
            order.deliveryType = orderDeliveryType
        }

        // For example, if the provider lists two types and the order holds the string of the
        // second, the list is (false, first), (true, second).
        val typeList = ArrayList<Pair<Boolean,DeliveryType>>()
        for (type in deliveryTypeMapper.responseToCachedList(CollectionHelper.convertStringToList(provider.deliveryType))){
            typeList.add(Pair(BusinessUtils.getDeliveryTypeString(type) == order.deliveryType, type))
        }
        viewState.initVars(profile, tariff, order, provider, typeList)
    }

    /**
     * When there is no temporary order, nothing changes and earlier values stay. The provider
     * comes from the first cart item for the order's tariff. An empty cart list or address list
     * fails at index 0, and a null provider id or provider fails the !! checks.
     */
    fun refreshState(){
        val currentState = orderRepository.getTempOrder()
        if(currentState!=null){
            this.order = currentState
            this.tariff = tenantRepository.getTariff(currentState.tariffId)
            this.profile = profileRepository.getProfile()
            val cartItem: CartItem
                    = shopRepository.getCartList(tariff.tariffId)[0]
            this.provider = shopRepository.getProvider(cartItem.providerId!!)!!
            this.currentAddress =
                    orderRepository.getAddresses(currentState.id)!![0]
            // A missing delivery type becomes the first entry of the provider's list, saved to the
            // repository before it is set on the order.
            if (order.deliveryType == null) {
                val orderDeliveryType = CollectionHelper.convertStringToList(provider.deliveryType)[0]
                orderRepository.setOrderDeliveryType(order.id, orderDeliveryType)
                order.deliveryType = orderDeliveryType
            }
        }
    }

    fun refreshProfile(){
        this.profile = profileRepository.getProfile()
    }

    /**
     * Builds the same pairs as onFirstViewAttach from the current order.deliveryType, so the flags
     * follow later calls to updateDeliveryType.
     */
    fun getTypeList(): List<Pair<Boolean, DeliveryType>> {
        val typeList = ArrayList<Pair<Boolean,DeliveryType>>()
        for (type in deliveryTypeMapper.responseToCachedList(
            CollectionHelper.convertStringToList(provider.deliveryType)
        )){
            typeList.add(Pair(BusinessUtils.getDeliveryTypeString(type) == order.deliveryType, type))
        }
        return typeList
    }

    /**
     * Returns false when getCity finds no tenant city for the coordinates.
     */
    fun checkIfAddressIsInCity(latLng: LatLng): Boolean {
        val city = detectCity.getCity(latLng.latitude, latLng.longitude)
        return city != null
    }

    /**
     * Needs the order to hold a delivery type string, as set by refreshState or
     * updateDeliveryType; a null value throws here.
     */
    fun getSelectedDeliveryType(): DeliveryType {
        return deliveryTypeMapper.responseToCached(order.deliveryType!!)
    }

    fun setOrderPromo(promo: String){
        orderRepository.setOrderPromo(order.id, promo)
        order.promo = promo
    }

    /**
     * Stores the type's string form, the same form getTypeList compares against.
     */
    fun updateDeliveryType(type: DeliveryType) {
        val deliveryTypeStr = BusinessUtils.getDeliveryTypeString(type)
        orderRepository.setOrderDeliveryType(order.id, deliveryTypeStr)
        order.deliveryType = deliveryTypeStr
    }
    /**
     * Saves the cost, shows it on the view, then updates the in-memory order.
     */
    fun updateDeliveryCost(cost: Double) {
        orderRepository.setOrderDeliveryCost(order.id, cost)
        viewState.showDeliveryCost(cost)
        order.deliveryCost = cost
    }

    /**
     * Cutlery is kept as a cart item under the product id "cutlery".
     */
    fun findCutlery(tariffId: String): CartItem? {
        return shopRepository.getCartItem("cutlery", tariffId)
    }

    /**
     * Deletes every cart item for the loaded tariff, so tariff must already be set.
     */
    fun clearCartList(){
        shopRepository.deleteCartList(tariff.tariffId)
    }

    fun getCartList(tariffId: String): List<CartItem> {
        return shopRepository.getCartList(tariffId)
    }
    private fun getCartItem(productId: String, tariffId: String): CartItem? {
        return shopRepository.getCartItem(productId, tariffId)
    }
    fun getProduct(productId: String, sectionId: String): Product? {
        return shopRepository.getProduct(productId, sectionId)
    }
    fun getProductType(productId: String, typeId: String): ProductType? {
        return shopRepository.getProductType(productId, typeId)
    }
    /**
     * Keeps the product's additives whose ids appear in the cart item's additiveIds. With no cart
     * item the result is empty. The cart item is fetched again for each additive.
     */
    private fun getCheckedAdditive(productId: String, tariffId: String,
                                   sectionId: String): List<Additive> {
        val additives = ArrayList<Additive>()
        for (source in shopRepository.getProductAdditives(productId, sectionId)) {
            val cartItem = getCartItem(productId, tariffId)
            if (cartItem != null
                && CollectionHelper.convertStringToList(cartItem.additiveIds).contains(source.additiveId)
            ) {
                additives.add(source)
            }
        }
        return additives
    }
    /**
     * Removes duplicates by additive id. If the checked list has ids a, b, a, each name is added
     * once, in that order. The loop only runs when getCheckedAdditive found a cart item, which the
     * !! below relies on.
     */
    fun getCheckedAdditiveNames(productId: String, tariffId: String,
                                       sectionId: String): List<String> {
        val names = ArrayList<String>()
        val ids = ArrayList<String>()
        for (additive in getCheckedAdditive(productId, tariffId, sectionId)) {
            val cartItem = getCartItem(productId, tariffId)
            if (CollectionHelper.convertStringToList(cartItem!!.additiveIds).contains(additive.additiveId)
                && !ids.contains(additive.additiveId)
            ) {
                names.add(additive.name)
                ids.add(additive.additiveId)
            }
        }
        return names
    }
    fun getCartSummaryCost(tariffId: String): Double {
        return shopRepository.getCartSummaryCost(tariffId)
    }
    fun getCartSummaryCostBasic(tariffId: String): Double {
        return shopRepository.getCartSummaryCostBasic(tariffId)
    }
    /**
     * Adds cutlery only when this tariff has none and notifies the view only then, so repeated
     * calls add nothing more.
     */
    fun createCutlery(tariffId: String, name: String) {
        val cutlery = shopRepository.getCartItem("cutlery", tariffId)
        if (cutlery == null) {
            shopRepository.createCutlery(tariffId, name)
            viewState.notifyDataSetChanged()
        }
    }
}
