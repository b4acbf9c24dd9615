/*
 * Holds one order from the order list reply as Gson maps it, with nested address, cart, car,
 * client, payment and tariff objects. Every constructor parameter has a default, so Kotlin gives
 * the class a no-argument constructor, and keys missing from the JSON keep these defaults.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * A key sent as JSON null is still written through reflection, so statusGroup, statusName,
 * orderNumber and address can hold null despite their non-null types. The Any? fields receive
 * whatever Gson builds for untyped JSON, such as a map, list, string or Double. Prices and costs
 * stay strings, and times stay raw Long values with no unit applied here.
 */
data class OrderListItem(

    @SerializedName("status_description")
    val statusDescription: String? = null,

    @SerializedName("address")
    val address: List<AddressItem> = emptyList(),

    @SerializedName("client_company")
    val clientCompany: Any? = null,

    @SerializedName("time_offset")
    val timeOffset: Long? = null,

    @SerializedName("status_group")
    val statusGroup: String = "new",

    @SerializedName("status_name")
    val statusName: String = "",

    @SerializedName("order_number")
    val orderNumber: String = "",

    @SerializedName("rating")
    val rating: Any? = null,

    @SerializedName("order_time")
    val orderTime: Long? = null,

    @SerializedName("predv_price")
    val predvPrice: String? = null,

    @SerializedName("finish_time")
    val finishTime: Long? = null,

    @SerializedName("cart")
    val cart: Cart? = null,

    @SerializedName("summary_cost")
    val summaryCost: String? = null,

    @SerializedName("status_id")
    val statusId: Int? = null,

    @SerializedName("car_data")
    val carData: CarData? = null,

    @SerializedName("fines")
    val fines: Any? = null,

    @SerializedName("client")
    val client: Client? = null,

    @SerializedName("payment")
    val payment: Payment? = null,

    @SerializedName("tariff")
    val tariff: Tariff? = null,

    @SerializedName("order_id")
    val orderId: Int? = null,

    @SerializedName("order_type")
    val orderType: String? = null,

    @SerializedName("city_id")
    val cityId: Int? = null,

    @SerializedName("realtime_price")
    val realtimePrice: String? = null
) {

    // carData is left out of the string form
    override fun toString(): String {
        // Replaces the generated form; payment prints as a class name and hash, because Payment
        // defines no toString of its own.
        return "OrderListItem(statusDescription=$statusDescription, address=$address, clientCompany=$clientCompany, " +
                "timeOffset=$timeOffset, statusGroup=$statusGroup, statusName=$statusName, orderNumber=$orderNumber, " +
                "rating=$rating, orderTime=$orderTime, predvPrice=$predvPrice, finishTime=$finishTime, cart=$cart, " +
                "summaryCost=$summaryCost, statusId=$statusId,  fines=$fines, client=$client, payment=$payment, " +
                "tariff=$tariff, orderId=$orderId, orderType=$orderType, cityId=$cityId, realtimePrice=$realtimePrice)"
    }
}
