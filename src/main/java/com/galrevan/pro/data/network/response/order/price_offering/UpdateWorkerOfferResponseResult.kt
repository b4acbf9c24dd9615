/*
 * Gson model for the same reply shape, with an integer result.
 */
package com.galrevan.pro.data.network.response.order.price_offering

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class UpdateWorkerOfferResponseResult : BaseResponse(){

    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

    /**
     * Stays 0 when the reply omits the result key.
     */
    @SerializedName("result")
    var result: Int = 0
        private set
}
