/*
 * Wraps the client's saved addresses, an empty list when result is absent, with current_time
 * parsed as a number rather than text.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientOwnAddressResponse : BaseResponse() {
    @SerializedName("current_time")
    var currentTime: Long? = null

    @SerializedName("result")
    var result: List<ClientOwnAddressItem> = emptyList()
}
