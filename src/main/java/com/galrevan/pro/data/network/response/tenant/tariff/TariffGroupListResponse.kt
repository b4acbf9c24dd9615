/*
 * List of tariff groups read from result, which defaults to empty, with the server time as a
 * nullable Long rather than the string used in the other replies.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class TariffGroupListResponse(
) : BaseResponse() {
    @SerializedName("result")
    val result: List<TariffGroupListResult> = emptyList()

    @SerializedName("current_time")
    val currentTime: Long? = null
}
