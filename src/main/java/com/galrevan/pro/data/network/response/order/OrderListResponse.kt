/*
 * Reads the order list reply: the BaseResponse fields plus a result that wraps the orders.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class OrderListResponse : BaseResponse() {

    @SerializedName("result")
    val result: OrderListResult? = null

    override fun toString(): String {
        // The BaseResponse fields are not part of this string.
        return "OrderListResponse(result=$result)"
    }
}
