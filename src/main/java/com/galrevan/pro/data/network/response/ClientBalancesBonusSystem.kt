/*
 * Holds a bonus system's id and active value; missing keys stay null.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class ClientBalancesBonusSystem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("active") val active: Int? = null
)
