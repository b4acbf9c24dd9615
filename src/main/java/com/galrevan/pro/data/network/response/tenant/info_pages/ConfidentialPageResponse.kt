/*
 * Privacy page reply with a nullable nested result and the server time; unlike the agreement
 * reply, a missing result gives null.
 */
package com.galrevan.pro.data.network.response.tenant.info_pages

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ConfidentialPageResponse : BaseResponse() {

    @SerializedName("result")
    val result: ConfidentialPageResult? = null

    @SerializedName("current_time")
    val currentTime:String? = null

}
