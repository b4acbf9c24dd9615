/*
 * Agreement page reply that carries the nested page text and the server time as a string.
 */
package com.galrevan.pro.data.network.response.tenant.info_pages

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AgreementPageResponse: BaseResponse() {
    /**
     * Reading this before Gson has set it, for example when the key is missing, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("result")
    lateinit var result: AgreementPageResult

    @SerializedName("current_time")
    val currentTime:String? = null
}
