/*
 * Gson model of one additive option, where a missing key falls back to an empty string or zero
 * cost.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class AdditiveResponse(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("cost")
    val cost: Int = 0,
    @SerializedName("id")
    val id: String = ""
)
