/*
 * Carries the download links and the server time. toString prints both, and shows the nested
 * result through its data class toString.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class DownloadLinksResponse : BaseResponse() {
    @SerializedName("result")
    var result: DownloadLinksResult? = null

    @SerializedName("current_time")
    var currentTime: Long = 0

    override fun toString(): String {
        return "DownloadLinksResponse(result=$result, currentTime=$currentTime)"
    }
}
