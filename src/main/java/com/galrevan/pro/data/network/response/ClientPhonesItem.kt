/*
 * Holds one client phone string, null when the phone key is absent.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class ClientPhonesItem(
    @SerializedName("phone")
    val phone: String? = null
)
