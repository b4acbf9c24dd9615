/*
 * Wraps a client balances reply: the BaseResponse fields plus a server time kept as text and a
 * nullable result.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientBalancesResponse : BaseResponse() {

    @SerializedName("current_time")
    var currentTime: String? = null

    @SerializedName("result")
    var result: ClientBalancesResult? = null

}
