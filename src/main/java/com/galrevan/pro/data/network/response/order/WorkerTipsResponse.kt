/*
 * Extends BaseResponse with a result object of type WorkerTipsResult, null when the JSON has none.
 */
package com.galrevan.pro.data.network.response.order

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class WorkerTipsResponse : BaseResponse() {
    @SerializedName("result")
    val result: WorkerTipsResult? = null
}
