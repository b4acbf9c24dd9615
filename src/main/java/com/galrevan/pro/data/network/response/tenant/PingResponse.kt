/*
 * Parses a ping reply whose result is a Time object, and toString shows that result.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class PingResponse : BaseResponse() {
    @SerializedName("result")
    var result: Time? = null
    override fun toString(): String {
        return "PingResponse(result=$result)"
    }
}
