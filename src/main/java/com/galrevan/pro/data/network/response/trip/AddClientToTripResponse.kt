/*
 * Gson reply for adding a client to a trip; the "result" key becomes an AddClientToTripResult.
 */
package com.galrevan.pro.data.network.response.trip

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AddClientToTripResponse : BaseResponse() {
    @SerializedName("result")
    var result: AddClientToTripResult? = null
        private set
}
