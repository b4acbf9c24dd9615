/*
 * Wraps the referral list reply. current_time is kept as a string here, while the other replies
 * store it as a number.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ReferralListResponse : BaseResponse() {
    @SerializedName("result")
    var result: ReferralListResult? = null
    @SerializedName("current_time")
    var currentTime: String? = null
}
