/*
 * Gson model for the reply to a worker-offer update, with the server time and a string result.
 */
package com.galrevan.pro.data.network.response.order.price_offering

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class UpdateWorkerOfferResponse : BaseResponse() {
    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

    /**
     * The private setter lets only Gson's reflection fill this field.
     */
    @SerializedName("result")
    var result: String? = null
        private set
}
