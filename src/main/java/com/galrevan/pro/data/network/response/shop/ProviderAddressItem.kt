/*
 * Holds one provider address read from a JSON response; Gson fills each property from the key in
 * its SerializedName annotation, not from the Kotlin name, so editing that string changes the
 * mapping.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor; any key
 * missing from the JSON leaves its property null, and lat and lon stay strings that callers must
 * parse.
 */
data class ProviderAddressItem(

        @field:SerializedName("period")
        val period: String? = null,

        @field:SerializedName("apt")
        val apt: String? = null,

        @field:SerializedName("city")
        val city: String? = null,

        @field:SerializedName("housing")
        val housing: String? = null,

        @field:SerializedName("porch")
        val porch: String? = null,

        @field:SerializedName("is_working_now")
        val isWorkingNow: Boolean? = null,

        @field:SerializedName("lon")
        val lon: String? = null,

        @field:SerializedName("label")
        val label: String? = null,

        @field:SerializedName("house")
        val house: String? = null,

        @field:SerializedName("point")
        val point: String? = null,

        @field:SerializedName("send_to")
        val sendTo: String? = null,

        @field:SerializedName("street")
        val street: String? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("affiliate")
        val affiliate: String? = null,

        @field:SerializedName("lat")
        val lat: String? = null
)
