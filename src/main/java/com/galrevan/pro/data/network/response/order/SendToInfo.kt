/*
 * Gson model with a send_to string; affiliate and point are typed Any, so Gson fills them with
 * whatever generic JSON value arrives.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class SendToInfo(
    @SerializedName("send_to")
    val sendTo: String? = null,
    @SerializedName("affiliate")
    val affiliate: Any? = null,
    @SerializedName("point")
    val point: Any? = null
)
