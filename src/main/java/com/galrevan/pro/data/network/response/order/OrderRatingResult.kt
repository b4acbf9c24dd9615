/*
 * Carries the numeric response_result of a rating call; it is null when absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class OrderRatingResult(
    @SerializedName("response_result")
    val responseResult: Int? = null
)
