/*
 * Gson reply to rejecting a trip: the "result" payload plus the server's "current_time", each null
 * when absent.
 */
package com.galrevan.pro.data.network.response.trip

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class RejectTripResponse : BaseResponse() {
    @SerializedName("result")
    var result: RejectTripResult? = null
        private set

    @SerializedName("current_time")
    var currentTime: Int? = null
        private set
}
