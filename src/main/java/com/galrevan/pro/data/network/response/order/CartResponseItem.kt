/*
 * Gson model of one cart entry with product and type ids, images, chosen additives and unit type
 * cost.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Quantity defaults to 0, and product name, images and additives default to non-null values, so
 * entries missing those keys still parse; the ids and typeCost stay nullable.
 */
data class CartResponseItem(

	@SerializedName("shop_provider")
	val shopProvider: Int? = null,

	@SerializedName("type_name")
	val typeName: String? = null,

	@SerializedName("images")
	val images: List<String> = listOf(),

	@SerializedName("quantity")
	val quantity: Int = 0,

	@SerializedName("type_id")
	val typeId: String? = null,

	@SerializedName("product_id")
	val productId: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("additive_array")
	val additiveArray: List<AdditiveResponse> = listOf(),

	@SerializedName("product_name")
	val productName: String = "",

	@SerializedName("type_cost")
	val typeCost:Double? = null

)
