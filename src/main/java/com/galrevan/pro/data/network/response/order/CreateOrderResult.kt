/*
 * Identifiers and payment details of a newly created order. A key missing from the JSON leaves an
 * empty string, zero or null.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class CreateOrderResult(

    @SerializedName("type")
    val type: String = "",

    @SerializedName("order_id")
    val orderId: Int = 0,

    @SerializedName("order_number")
    val orderNumber: String = "",

    @SerializedName("waiting_for_prepayment")
    val waitingForPrepayment: Int? = 0,

    @SerializedName("payment_type")
    val payment_type: String? = null
)
