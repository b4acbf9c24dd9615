/*
 * Reads the rating reply: the BaseResponse fields, the server time as a Long, and a result.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class OrderRatingResponse : BaseResponse() {

    @SerializedName("current_time")
    val currentTime: Long? = null

    @SerializedName("result")
    val result: OrderRatingResult? = null
}
