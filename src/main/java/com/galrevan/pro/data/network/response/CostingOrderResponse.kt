/*
 * Gson fills this BaseResponse subclass with the costing result and a reported current time;
 * either stays null when its key is missing.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CostingOrderResponse : BaseResponse() {
    @SerializedName("result")
    var result: CostingOrderResult? = null

    /**
     * Nullable, so a missing "current_time" reads as null, not zero.
     */
    @SerializedName("current_time")
    var currentTime: Long? = null

    override fun toString(): String {
        return "CostingOrderResponse(result=$result, currentTime=$currentTime)"
    }
}
