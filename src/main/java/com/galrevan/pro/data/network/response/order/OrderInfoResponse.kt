/*
 * Wraps the order-info reply around the server's current_time and a result.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class OrderInfoResponse : BaseResponse() {

    @SerializedName("current_time")
    var currentTime: Long? = null
        /**
         * Outside code can only read these; Gson sets them by reflection.
         */
        private set

    @SerializedName("result")
    var result: OrderInfoResult? = null
        private set
}
