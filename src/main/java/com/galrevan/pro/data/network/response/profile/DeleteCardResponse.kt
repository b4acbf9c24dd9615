/*
 * Models a card deletion reply: a nullable Boolean result, left null when the key is absent, and
 * the server time.
 */
package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class DeleteCardResponse : BaseResponse() {
    @SerializedName("result")
    var result: Boolean? = null
        private set

    @SerializedName("current_time")
    var currentTime: String? = null
        private set
}
