/*
 * Gson model of an order cost calculation reply, holding cost, distance and time figures as
 * strings, split into city and out-of-city parts, along with discount, tariff, cart items, time
 * slots and a route line.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and a key missing from the JSON keeps null or an empty list. Only commentOrder, timeInterval and
 * routeLine are var, so only those can be reassigned after parsing.
 */
data class CostResult(

    @SerializedName("additionals_cost")
    val additionalsCost: String? = null,

    @SerializedName("out_city_time")
    val outCityTime: String? = null,

    @SerializedName("summary_cost_no_discount")
    val summaryCostNoDiscount: String? = null,

    @SerializedName("discount")
    val discount: String? = null,

    @SerializedName("comment_order")
    var commentOrder: String? = null,

    @SerializedName("timeToOrder")
    var timeInterval: List<TimeIntervalResponse> = listOf(),

    @SerializedName("city_cost")
    val cityCost: String? = null,

    @SerializedName("tariffInfo")
    val tariffInfo: TariffInfo? = null,

    @SerializedName("cartItems")
    val cartItems: List<CartItemsItem?>? = null,

    @SerializedName("route_line")
    var routeLine: List<List<Double>> = listOf(),

    @SerializedName("start_point_location")
    val startPointLocation: String? = null,

    @SerializedName("is_fix")
    val isFix: Int? = null,

    @SerializedName("summary_cost")
    val summaryCost: String? = null,

    @SerializedName("city_time")
    val cityTime: String? = null,

    @SerializedName("delivery_cost")
    val deliveryCost: String? = null,

    @SerializedName("summary_distance")
    val summaryDistance: String? = null,

    @SerializedName("summary_time")
    val summaryTime: String? = null,

    @SerializedName("out_city_distance")
    val outCityDistance: String? = null,

    @SerializedName("out_city_cost")
    val outCityCost: String? = null,

    @SerializedName("city_distance")
    val cityDistance: String? = null
)
