/*
 * Wraps the tariff list payload on top of BaseResponse. It yields an empty list and a zero time
 * when those keys are absent.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.galrevan.pro.data.network.response.base.BaseResponse

class TariffListResponse : BaseResponse() {
    val result: List<TariffResponse> = listOf()
    val currentTime: Long = 0
    /**
     * Prints only the two fields declared here and nothing inherited from BaseResponse.
     */
    override fun toString(): String {
        return "TariffListResponse(result=$result, currentTime=$currentTime)"
    }
}
