/*
 * Trip-info response envelope holding server time and result; private setters leave them
 * assignable only through Gson's reflective field writes.
 */
package com.galrevan.pro.data.network.response.trip

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class TripInfoResponse : BaseResponse() {

    @SerializedName("current_time")
    var currentTime: Long = 0L
        private set

    var result: TripInfoResult? = null
        private set
}
