/*
 * Gson model for one tariff group entry. Every field is nullable and defaults to null, so any key
 * absent from the JSON stays null.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

/**
 * tariffGroupId is an Int here, while TariffResponse carries tariff_group_id as a String, so
 * matching the two needs a conversion.
 */
data class TariffGroupListResult(
    @SerializedName("parent_id")
    val parentId: String? = null,
    @SerializedName("tariff_group_id")
    val tariffGroupId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("description")
    val description: String? = null
)
