/*
 * Gson model of one address within an order. Coordinates arrive as text, and confirmationCode is
 * left untyped.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class AddressItem(
    @SerializedName("confirmation_code")
    val confirmationCode: Any? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("lon")
    val lon: String = "",
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("house")
    val house: String? = null,
    @SerializedName("housing")
    val housing: String? = null,
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("porch")
    val porch: String? = null
)
