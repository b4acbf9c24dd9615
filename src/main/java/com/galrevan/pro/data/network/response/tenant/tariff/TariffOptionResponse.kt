/*
 * Gson model for one tariff option. maxQuantity falls back to 1 when the JSON omits max_quantity.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

class TariffOptionResponse(
    @SerializedName("max_quantity")
    val maxQuantity: Int = 1,
    val name: String? = null,
    val logo: String? = null,
    @SerializedName("option_id")
    val optionId: Int? = null
)
