/*
 * Reply to a referral activation: a nested result holding the code and activation flag, plus the
 * server time as text.
 */
package com.galrevan.pro.data.network.response.tenant.bonuses

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ActivateReferralSystemResponse : BaseResponse() {

    @SerializedName("result")
    val result:ActivateReferralSystemResult? = null

    @SerializedName("current_time")
    val currentTime:String? = null
}
