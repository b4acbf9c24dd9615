/*
 * This is the reply envelope for the tenant city request. Gson writes result by reflection, while
 * its private setter blocks other code from replacing it.
 */
package com.galrevan.pro.data.network.response.tenant

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class TenantCityResult : BaseResponse() {
    @SerializedName("result")
    var result: TenantCityResponse? = null
        private set

    override fun toString(): String {
        return "TenantCityResult(result=$result)"
    }
}
