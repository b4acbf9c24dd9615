/*
 * Referral system status reply with only a nullable integer result and the server time as a
 * string.
 */
package com.galrevan.pro.data.network.response.tenant.bonuses

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ReferralSystemResponse : BaseResponse(){

    @SerializedName("current_time")
    val currentTime:String? = null

    @SerializedName("result")
    val result:Int? = null

}
