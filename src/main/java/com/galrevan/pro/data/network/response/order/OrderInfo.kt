/*
 * Holds one order as Gson reads it from JSON: status, addresses, route, price strings, car,
 * client, payment and tariff data. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor, and a key absent from the JSON leaves that default in place.
 * OrderInfoResult carries it inside OrderInfoResponse.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.model.order.OrderDetailCost
import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each SerializedName on the backing field, the member Gson reflects over.
 * clientCompany and fines are typed Any?, so Gson fills them with whatever generic maps, lists,
 * strings, numbers or booleans the JSON holds. Prices arrive as strings, not numbers. orderTime is
 * the one var, so it can be changed after parsing.
 */
data class OrderInfo(
    @field:SerializedName("address") val address: List<AddressItem> = emptyList(),
    @field:SerializedName("client_company") val clientCompany: Any? = null,
    @field:SerializedName("time_offset") val timeOffset: Int = 0,
    @field:SerializedName("status_id") val statusId: Int? = null,
    @field:SerializedName("status_group") val statusGroup: String = "",
    @field:SerializedName("waiting_prepayment") val waitingPrepayment: Int = 0,
    @field:SerializedName("status_name") val statusName: String? = null,
    @field:SerializedName("status_description") val statusDescription: String? = null,
    @field:SerializedName("route_info") val routeInfo: RouteInfo? = null,
    @field:SerializedName("order_number") val orderNumber: String = "",
    @field:SerializedName("rating") val rating: Int? = null,
    @field:SerializedName("order_time") var orderTime: Int = 0,
    @field:SerializedName("predv_price") val predvPrice: String? = null,
    @field:SerializedName("finish_time") val finishTime: Long? = null,
    @field:SerializedName("cart") val cart: Cart? = null,
    @field:SerializedName("summary_cost") val summaryCost: String? = null,
    @field:SerializedName("car_data") val carData: CarData? = null,
    @field:SerializedName("fines") val fines: Any? = null,
    @field:SerializedName("client") val client: Client? = null,
    @field:SerializedName("payment") val payment: Payment? = null,
    @field:SerializedName("tariff") val tariff: Tariff? = null,
    @field:SerializedName("order_id") val orderId: Int? = null,
    @field:SerializedName("order_type") val orderType: String? = null,
    @field:SerializedName("city_id") val cityId: Int? = null,
    @field:SerializedName("realtime_price") val realtimePrice: String? = null,
    @field:SerializedName("client_offered_price") val offeredPrice: String? = null,
    @field:SerializedName("order_report_link") val orderReportLink: String? = null,
    @field:SerializedName("detail_cost_info") val detailCostInfo: OrderDetailCost? = null
) {
    // Lists only a subset of the fields, starting with the status description
    override fun toString(): String {
        // The omitted fields are waitingPrepayment, offeredPrice, orderReportLink and
        // detailCostInfo. Two orders that differ only there print the same text, though the
        // generated equals still tells them apart.
        return "OrderInfo(statusDescription=$statusDescription, address=$address, clientCompany=$clientCompany, " +
                "timeOffset=$timeOffset, statusGroup=$statusGroup, statusName=$statusName, routeInfo=$routeInfo, " +
                "orderNumber=$orderNumber, rating=$rating, orderTime=$orderTime, predvPrice=$predvPrice, " +
                "finishTime=$finishTime, cart=$cart, summaryCost=$summaryCost, statusId=$statusId, fines=$fines, " +
                "client=$client, payment=$payment, tariff=$tariff, orderId=$orderId, orderType=$orderType, " +
                "cityId=$cityId, realtimePrice=$realtimePrice)"
    }
}
