/*
 * Same keys as UpdateOrderResponse, but result is an Int that defaults to 0, so a missing result
 * reads as 0.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class UpdateOrderResponseResult : BaseResponse() {
    @SerializedName("current_time")
    val currentTime: Long? = null
    @SerializedName("result")
    val result: Int = 0
}
