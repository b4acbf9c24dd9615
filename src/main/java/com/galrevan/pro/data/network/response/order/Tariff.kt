/*
 * Carries only a nullable tariff name; as a plain class it has no generated equals or toString.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

class Tariff (
    @SerializedName("name")
    val name: String? = null
)
