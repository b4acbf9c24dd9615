/*
 * Holds the numeric add-review outcome, which is left null when the key is absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class AddReviewResult(
    @SerializedName("response_result")
    val responseResult: Int? = null
)
