/*
 * Wraps a client profile reply: BaseResponse fields plus a textual server time and a nullable
 * ClientProfileResult.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientProfileResponse : BaseResponse() {

    @SerializedName("current_time")
    var currentTime: String? = null

    @SerializedName("result")
    var result: ClientProfileResult? = null

    /**
     * Prints only the two fields declared in this class.
     */
    override fun toString(): String {
        return "ClientProfileResponse(result=$result, currentTime=$currentTime)"
    }

}
