/*
 * Response whose result Gson fills reflectively, while the private setter stops other code from
 * reassigning it.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class SendSmsPasswordNewResponse : BaseResponse() {
    @SerializedName("result")
    var result: AcceptResult? = null
        private set
}
