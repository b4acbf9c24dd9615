/*
 * Order-creation reply that extends the base response with a parsed result and the server's
 * current time.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CreateOrderResponse : BaseResponse() {

    @SerializedName("result")
    var result: CreateOrderResult? = null
        /**
         * Only Gson reflection or this class can assign the property.
         */
        private set

    @SerializedName("current_time")
    var currentTime: String? = null
        private set
}
