/*
 * Wraps a profile update reply; its result object carries the updated client profile and a numeric
 * outcome, plus server time.
 */
package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class UpdateProfileResponse : BaseResponse() {
    @SerializedName("result")
    var result: UpdateProfileResult? = null
        private set

    @SerializedName("current_time")
    var currentTime: String? = null
        private set
}
