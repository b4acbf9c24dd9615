/*
 * Gson model of one priced cart line, identified by product and type ids, with quantity and promo.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * The property names differ from the JSON keys: priceWithDiscount reads summary_cost and price
 * reads summary_cost_no_discount, so both hold totals for the line.
 */
data class CartItemsItem(

	@SerializedName("promo")
	val promo: Int? = null,

	@SerializedName("summary_cost")
	val priceWithDiscount: Double? = null,

	@SerializedName("type_name")
	val typeName: String? = null,

	@SerializedName("quantity")
	val quantity: Int? = null,

	@SerializedName("type_id")
	val typeId: String? = null,

	@SerializedName("summary_cost_no_discount")
	val price: Double? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("product_id")
	val productId: String? = null

)
