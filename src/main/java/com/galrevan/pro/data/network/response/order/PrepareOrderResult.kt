/*
 * Wraps the cost result of a prepared order; it is null when cost_result is absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class PrepareOrderResult(

    @SerializedName("cost_result")
    val costResult: CostResult? = null
)
