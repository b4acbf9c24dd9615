/*
 * Gson model for a worker-list reply that adds the server's current time and a list of offers to
 * the BaseResponse fields.
 */
package com.galrevan.pro.data.network.response.order.price_offering

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class OfferWorkerListResponse : BaseResponse() {
    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

    /**
     * Starts as an empty list, so a reply without this key yields no offers.
     */
    @SerializedName("result")
    val result: List<OfferWorkerListResult> = listOf()
}
