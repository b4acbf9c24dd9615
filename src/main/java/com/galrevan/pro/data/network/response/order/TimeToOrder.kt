/*
 * Immutable model reading the same id, date and value keys as TimeIntervalResponse, all as
 * nullable strings.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class TimeToOrder(
    @SerializedName("id")
    val intervalId: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("value")
    val value: String? = null
)
