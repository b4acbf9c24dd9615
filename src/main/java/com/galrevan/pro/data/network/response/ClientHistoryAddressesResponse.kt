/*
 * Wraps the client's address history as ClientHistoryResult entries, an empty list when result is
 * absent, plus a numeric server time.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientHistoryAddressesResponse : BaseResponse() {
    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

    @SerializedName("result")
    val result: List<ClientHistoryResult> = emptyList()
}
