/*
 * Models the reply to updating a client's own address; unlike the other profile replies,
 * current_time is read as a Long here.
 */
package com.galrevan.pro.data.network.response.profile.addresses

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientOwnAddressUpdateResponse : BaseResponse() {
    @SerializedName("result")
    val result: List<Any> = emptyList()

    @SerializedName("current_time")
    var currentTime: Long? = null
        private set
}
