/*
 * Reads the reject-order reply: the BaseResponse fields, current_time as a String, and a nullable
 * result.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class RejectOrderResponse : BaseResponse() {

    @SerializedName("current_time")
    val currentTime: String? = null

    @SerializedName("result")
    val result: RejectOrderResult? = null
}
