/*
 * Response carrying the car list result and a nullable current time.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetCarsResponse : BaseResponse() {
    /**
     * lateinit: if the body lacks "result", Gson leaves it unset and any read, toString included,
     * throws.
     */
    @SerializedName("result")
    lateinit var result: GetCarsResult

    @SerializedName("current_time")
    var currentTime: Long? = null

    override fun toString(): String {
        return "GetCarsResponse(result=$result, currentTime=$currentTime)"
    }
}
