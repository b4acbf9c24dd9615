/*
 * Shows one shop order being tracked, from stored data and then from fresh server data.
 * onFirstViewAttach loads the profile, the stored order and the city, and hands them to the view.
 * requestOrderInfo fetches the order info through the order repository, and each success goes to
 * handleOrder. handleOrder copies the server fields into the cached order, saves it and shows the
 * car position, then builds the tracking, rating and cart data for the view. requestOrderInfo
 * reads profile, so it must run after onFirstViewAttach.
 */
package com.galrevan.pro.ui.tracking.shop

import android.content.Context

import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.CartResponseItemToCartItemMapper

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import moxy.MvpPresenter

import timber.log.Timber

class TrackingShopPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: TenantRepository,
    val orderId: String,
    private val cartResponseItemToCartItemMapper: CartResponseItemToCartItemMapper,
    private val addressItemToAddressMapper: AddressItemToAddressMapper,
) : MvpPresenter<TrackingShopView>() {

    /**
     * Set in onFirstViewAttach. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    lateinit var city: City
    /**
     * Stays null until onFirstViewAttach. While it is null, handleOrder skips updating, saving and
     * showing the order.
     */
    var order: Order? = null

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()

        // When nothing is stored for orderId, a fresh Order typed SHOP is used, so the view always
        // gets a non-null order.
        val order = orderRepository.getOrder(orderId) ?: Order().apply {
            orderType = "SHOP"
        }
        this.order = order
        // Throws NullPointerException if the tenant repository has no city for the profile's
        // cityId.
        city = tenantRepository.getCity(profile.cityId)!!

        viewState.initVars(profile, city, order)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The order repository is disposed along with the presenter.
        orderRepository.dispose()
    }

    /**
     * Failures are only logged, and the view is not told about them.
     */
    fun requestOrderInfo() {
        orderRepository.requestOrderInfo(
            profile,
            true,
            false,
            orderId,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {}

                override fun onError(throwable: Throwable) {
                    Timber.e("onError ${throwable.message}")
                    throwable.printStackTrace()
                }

                override fun onSuccess(result: OrderInfo) {
                    Timber.d("onSuccess $result")
                    handleOrder(result)
                }

                override fun onPostExecute() {}
            })
    }

    fun handleOrder(orderInfo: OrderInfo) {
        order?.also { order ->
            order.apply {
                orderId = orderInfo.orderId.toString()
                orderNumber = orderInfo.orderNumber

                orderType = "SHOP"

                // orderTime minus timeOffset is treated as seconds. Wrapping it in a Date and
                // reading time gives back the same number, which is then scaled to milliseconds:
                // 1000 - 100 = 900 becomes 900000.
                createTime = Date((orderInfo.orderTime - orderInfo.timeOffset).toLong()).time * 1000

                summaryCost = orderInfo.summaryCost
                status = orderInfo.statusGroup
                statusId = orderInfo.statusId.toString()
                // Throws if the server sends no status name.
                statusLabel = orderInfo.statusName!!
                statusDescription = orderInfo.statusDescription

                // Only completed orders take predvPrice as fixCost; other statuses leave fixCost
                // as it was.
                if (status.equals("rejected"))
                    statusDescription = orderInfo.statusDescription
                else if (status.equals("completed"))
                    fixCost = orderInfo.predvPrice

                orderInfo.tariff?.let { tariff ->
                    tariffName = tariff.name
                }
                orderInfo.fines?.let {
                }

                orderInfo.payment?.let { orderPayment ->
                    paymentType = orderPayment.type
                }

                // Car position stays null when the order has no car data yet
                var carPosition: Car? = null
                // Missing coordinates or heading become 0, so a car with no latitude is placed at
                // 0.0.
                orderInfo.carData?.let { carData ->
                    car = carData.carDescription ?: ""
                    driver = carData.driverFio ?: ""
                    photo = carData.driverPhoto ?: ""

                    carPosition = Car(
                        carData.carLat?.toDouble() ?: 0.0,
                        carData.carLon?.toDouble() ?: 0.0,
                        carData.degree?.toFloat() ?: 0f,
                    )
                }

                // The order is saved and shown before the car position is pushed.
                updateOrder(order)
                viewState.showCar(carPosition)
            }
        }


        // This changes orderTime in the response itself for the formatter below. createTime above
        // was already computed from its own subtraction, so it is not shifted twice.
        if (orderInfo.statusGroup != "car_assigned")
            orderInfo.orderTime -= orderInfo.timeOffset

        // Delivery time chosen in the cart, otherwise the order time
        val time = when {
            orderInfo.cart?.timeToOrder != null -> "${orderInfo.cart.timeToOrder?.date} ${orderInfo.cart.timeToOrder?.value}"
            orderInfo.statusGroup != "car_assigned" -> {
                val sdf = SimpleDateFormat(
                    "dd MMMM в HH:mm",
                    Locale.Builder().setLanguageTag("RU").build()
                )

                sdf.format(Date(orderInfo.orderTime.toLong() * 1000))
            }
            else -> null
        }

        // For example, phone 79001234567 becomes +79001234567. It is empty when there is no client
        // or phone.
        val phoneNumber = orderInfo.client?.phone?.let { phone ->
            String.format(
                "+%s",
                phone
            )
        } ?: ""

        val isDelivery = orderInfo.cart?.deliveryType == "delivery"

        // Only the last address entry is used, so with two entries index 1 is read. An empty
        // address list gives -1, and get throws.
        val lastIndex = orderInfo.address.size - 1
        val entrance = orderInfo.address.get(lastIndex).house ?: ""

        // Yields "street, house" when the house is non-empty, and just the street otherwise.
        val address =
            orderInfo.address.get(lastIndex).street + (if (entrance.length > 0) ", " + entrance else "")

        // Cutlery is not shown among the ordered products
        val cartItems: MutableList<Pair<String, String>> = arrayListOf()
        // Throws if the response has no cart, even though the time branch above allows a null
        // cart.
        orderInfo.cart!!.let {
            for (item in it.items) {
                if (item.productName != "cutlery")
                    cartItems += Pair(
                        item.productName,
                        if (item.images.isNotEmpty()) item.images.get(0) else ""
                    )
            }
        }

        // A rating prompt appears only for status groups listed as finished.
        if (BusinessConstants.STATUSES_FINISHED.contains(orderInfo.statusGroup)) {
            viewState.showRating(orderInfo.rating, orderInfo.orderId.toString())
        }

        viewState.showOrderTracking(
            orderInfo.statusGroup,
            time,
            phoneNumber,
            orderInfo.payment?.type ?: "",
            isDelivery,
            address,
            cartItems,
            addressItemToAddressMapper.responseToCachedList(orderInfo.address)
        )

        // The cart list here maps every item, cutlery included, unlike cartItems above.
        // summaryCost!! throws when the cost is absent.
        viewState.showCartData(
            orderInfo.cart.cost.toString(),
            cartResponseItemToCartItemMapper.responseToCachedList(orderInfo.cart.items),
            orderInfo.tariff?.name ?: "",
            orderInfo.cart.deliveryCost.toString(),
            orderInfo.summaryCost!!
        )
    }

    /**
     * The cached reference is updated first, then the view is refreshed, then the order is
     * persisted.
     */
    private fun updateOrder(order: Order) {
        this.order = order
        viewState.showOrder(order)
        orderRepository.updateOrder(order)
    }
}
