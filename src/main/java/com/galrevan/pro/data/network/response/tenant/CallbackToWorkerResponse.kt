/*
 * Gson fills this callback reply: result holds the nested set_result, and current_time stays null
 * when the JSON leaves it out.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CallbackToWorkerResponse : BaseResponse() {

    @SerializedName("result")
    var result: CallbackToWorkerResult? = null
        /**
         * Only this class can reassign result, so outside code can read but not replace what Gson
         * filled in.
         */
        private set

    @SerializedName("current_time")
    val currentTime: Int? = null
}
