/*
 * Mutable Gson model of a time interval; the JSON keys id and payment_id land in intervalId and
 * orderId.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

class TimeIntervalResponse {
    @SerializedName("id")
    var intervalId: String? = null
    @SerializedName("payment_id")
    var orderId: Long? = null
    @SerializedName("date")
    var date: String = ""
    @SerializedName("value")
    var value: String = ""
    /**
     * Without SerializedName, Gson matches this field by its own name, type.
     */
    var type: String = ""
}
