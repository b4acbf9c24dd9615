/*
 * Carries the tenant's city list, read from the city_list JSON key.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class TenantCityResponse(
    @SerializedName("city_list")
    val cityList: List<CityListItem>
)
