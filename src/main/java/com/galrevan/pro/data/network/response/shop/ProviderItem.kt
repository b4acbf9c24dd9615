/*
 * Maps one shop entry from JSON through Gson's SerializedName keys, so Kotlin property names can
 * differ from the wire names. Sums, costs, times and the pre-order flag arrive as strings, and
 * items nests further entries of this same type.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and any key
 * missing from the JSON keeps its default: allowPreOrder becomes "1", the lists become empty, and
 * the nullable fields stay null.
 */
data class ProviderItem(
    @SerializedName("average_cooking_time") val averageCookingTime: String? = null,
    @SerializedName("average_delivery_time") val averageDeliveryTime: String? = null,
    @SerializedName("address") val address: List<ProviderAddressItem> = emptyList(),
    @SerializedName("catalog_type") val catalogType: String? = null,
    @SerializedName("cutlery_cost") val cutleryCost: String? = null,
    @SerializedName("delivery_type") val deliveryType: List<String> = emptyList(),
    @SerializedName("min_order_sum") val minOrderSum: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: String = "",
    @SerializedName("add_cutlery") val addCutlery: String = "",
    @SerializedName("pre_order") val allowPreOrder: String = "1",
    @SerializedName("promo_image") val promoImage: String? = null,
    @SerializedName("items") val items: List<ProviderItem> = emptyList(),
    @SerializedName("items_image_format") val itemsImageFormat: String? = null,
    @SerializedName("tenant_id") val tenantId: String? = null,
    @SerializedName("badge_id") val badgeId: String? = null,
    @SerializedName("provider_id") val providerId: String? = null,
    @SerializedName("block") val block: String? = null,
    @SerializedName("sort") val sort: String? = null,
)
