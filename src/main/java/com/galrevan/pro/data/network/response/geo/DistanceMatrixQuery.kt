/*
 * Echoes the query parameters as nullable strings: tenant, app type and city identifiers.
 */
package com.galrevan.pro.data.network.response.geo

import com.google.gson.annotations.SerializedName

data class DistanceMatrixQuery(
    @SerializedName("tenant_id")
    val tenantId: String? = null,
    @SerializedName("type_app")
    val typeApp: String? = null,
    @SerializedName("city_id")
    val cityId: String? = null
)
