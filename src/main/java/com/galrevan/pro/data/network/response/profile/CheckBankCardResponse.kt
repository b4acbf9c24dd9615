/*
 * Models a bank-card check reply; result is untyped, so Gson stores whatever JSON shape arrives,
 * alongside current_time.
 */
package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CheckBankCardResponse : BaseResponse() {
    @SerializedName("result")
    var result: Any? = null
        private set

    @SerializedName("current_time")
    var currentTime: String? = null
        private set
}
