/*
 * Describes one add-on item by its id, name and cost, all kept as nullable strings.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class AdditiveItem(
        @SerializedName("cost") val cost: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("id") val id: String? = null
)
