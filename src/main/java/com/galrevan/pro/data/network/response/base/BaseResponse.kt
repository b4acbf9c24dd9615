package com.galrevan.pro.data.network.response.base

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every client API reply: code 0 is success, info carries the server's message.
 * Each subclass declares its own result.
 */
open class BaseResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("info")
    var info: String = ""
}
