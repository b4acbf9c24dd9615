/*
 * Reads the prepare-order reply; here current_time is a String, unlike the Long in the rating
 * reply.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class PrepareOrderResponse : BaseResponse() {

    @SerializedName("current_time")
    val currentTime: String? = null

    @SerializedName("result")
    val result: PrepareOrderResult? = null
}
