/*
 * Holds the reply carrying sections, adding server time and result to BaseResponse.
 */
package com.galrevan.pro.data.network.response.shop

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ProviderItemsResponse: BaseResponse() {
    /**
     * Unlike ProviderItemResponse, both fields are mutable and start null.
     */
    @SerializedName("current_time") var currentTime: Long? = null
    @SerializedName("result") var result: ProviderItems? = null
}
