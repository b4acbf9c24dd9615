/*
 * Holds one item's detail, with its types, image strings and additives as lists. These lists stay
 * empty rather than null when their keys are missing, so callers can iterate them directly.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class ProviderItemResult(
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("types") val types: List<TypesItem> = emptyList(),
    @SerializedName("images") val images: List<String> = emptyList(),
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("additive") val additive: List<AdditiveItem> = emptyList(),
)
