/*
 * Carries the orders array; a missing key leaves an empty list.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class OrderListResult(

    @SerializedName("orders")
    val orders: List<OrderListItem> = emptyList()
)
