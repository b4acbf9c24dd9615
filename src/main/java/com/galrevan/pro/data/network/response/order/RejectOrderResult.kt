/*
 * Holds the integer from the JSON field reject_result and defaults to 0 when the field is absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class RejectOrderResult(
    @SerializedName("reject_result")
    val rejectResult: Int = 0
)
