/*
 * Holds a payment type and id; as a plain class it has no value equality.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

class Payment(

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("payment_id")
    val paymentId: String? = null
)
