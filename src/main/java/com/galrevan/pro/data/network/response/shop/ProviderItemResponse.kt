/*
 * Holds the reply for one item: BaseResponse fields plus server time and a nullable result.
 */
package com.galrevan.pro.data.network.response.shop

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ProviderItemResponse : BaseResponse() {
    /**
     * Stays 0 when current_time is absent.
     */
    @SerializedName("current_time") val currentTime: Long = 0
    @SerializedName("result") val result: ProviderItemResult? = null
}
