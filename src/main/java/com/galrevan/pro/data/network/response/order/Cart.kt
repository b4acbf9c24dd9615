/*
 * Gson model of a cart response holding recipient info, costs, delivery type, cart lines and order
 * timing.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin gives a no-argument constructor and missing keys keep
 * their defaults.
 */
data class Cart(

	@SerializedName("send_to_info")
	val sendToInfo: SendToInfo? = null,

	@SerializedName("cost")
	val cost: Double? = null,

	@SerializedName("delivery_cost")
	val deliveryCost: Double? = null,

	@SerializedName("delivery_type")
	val deliveryType: String? = null,

	@SerializedName("items")
	val items: List<CartResponseItem> = listOf(),

	@SerializedName("timeToOrder")
	val timeToOrder: TimeToOrder? = null

)
