/*
 * Mirrors the result object, whose order_info key holds the order.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class OrderInfoResult(
    @field:SerializedName("order_info") val orderInfo: OrderInfo? = null
)
