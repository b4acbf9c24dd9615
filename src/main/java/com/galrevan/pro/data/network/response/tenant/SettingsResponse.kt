/*
 * Wraps the settings reply: Gson fills result with the nested settings object and currentTime from
 * current_time, which stays 0 when absent.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class SettingsResponse : BaseResponse() {

    @SerializedName("result")
    var result: SettingsResult? = null

    @SerializedName("current_time")
    var currentTime: Long = 0

    override fun toString(): String {
        return "SettingsResponse(settingsResult=$result, currentTime=$currentTime)"
    }
}
