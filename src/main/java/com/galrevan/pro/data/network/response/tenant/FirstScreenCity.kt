/*
 * Ties a city to a tariff and a provider for the first screen. All IDs are strings, and any field
 * may be null.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class FirstScreenCity(
    @SerializedName("city_id") val cityId: String? = null,

    @SerializedName("tariff_id") val tariffId: String? = null,

    @SerializedName("tariff_name") val tariffName: String? = null,

    @SerializedName("provider_id") val providerId: String? = null
)
