/*
 * Describes one city from a city list reply. Every field has a default, so missing JSON keys leave
 * empty strings, zero or an empty list.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class CityListItem(
    @SerializedName("city_lat")
    var cityLat: String = "",
    @SerializedName("city_name")
    var cityName: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("currency")
    var currency: String = "",
    @SerializedName("minor_unit")
    var minorUnit: Int = 0,
    @SerializedName("city_lon")
    var cityLon: String = "",
    @SerializedName("city_id")
    var cityId: String = "",
    @SerializedName("city_reseption_area")
    var cityReseptionArea: List<List<Float>> = listOf()
)
