/*
 * Describes one shop product as read from JSON: identity, display text, a badge, images and
 * type-level pricing, with every field a string except the image list.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class ProductItem(
    @SerializedName("badge") var badge: String? = null,
    @SerializedName("images") var images: List<String> = emptyList(),
    @SerializedName("type_name") var typeName: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("badge_id") var badgeId: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("provider_id") var providerId: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("type_description") var typeDescription: String? = null,
    @SerializedName("type_cost") var typeCost: String? = null,
    @SerializedName("type_const_discount") var typeCostDiscount: String? = null
)
