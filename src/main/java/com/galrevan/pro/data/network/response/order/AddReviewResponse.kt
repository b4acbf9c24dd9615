/*
 * Gson model of the reply to adding a review, pairing a server time with an AddReviewResult on top
 * of BaseResponse.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AddReviewResponse : BaseResponse() {

    @SerializedName("current_time")
    var currentTime: Long? = null
        /**
         * Gson writes the backing field by reflection, so the private setter does not stop parsing
         * from filling it.
         */
        private set

    @SerializedName("result")
    var result: AddReviewResult? = null
        private set

}
