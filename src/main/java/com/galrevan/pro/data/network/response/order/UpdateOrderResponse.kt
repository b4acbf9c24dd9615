/*
 * Adds current_time and a string result to BaseResponse; both stay null when the JSON lacks them.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class UpdateOrderResponse : BaseResponse() {
    @SerializedName("current_time")
    val currentTime: Long? = null
    @SerializedName("result")
    val result: String? = null
}
