/*
 * Adds the phone-submission payload, read from the result key, to the BaseResponse fields; it is
 * null when the key is missing.
 */
package com.galrevan.pro.data.network.response.tenant.auth

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class SendPhoneResponse: BaseResponse() {
    @SerializedName("result")
    var result: SendPhone? = null
}
