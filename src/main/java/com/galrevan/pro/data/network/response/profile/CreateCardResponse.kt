package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The card binding the server started: its order id, checked later, and the bank page to open.
 */
class CreateCardResponse : BaseResponse() {
    @SerializedName("result")
    var result: CreateCardResult? = null
}

data class CreateCardResult(
    @SerializedName("order_id") val orderId: String = "",
    @SerializedName("url") val url: String = ""
)
