/*
 * Costing result: a route summary under "general" and one cost entry per tariff under "tariffs".
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class CostingOrderResult {
    @SerializedName("general")
    var general: General? = null

    /**
     * Starts empty, so callers can iterate without a null check when the key is missing.
     */
    @SerializedName("tariffs")
    var tariffList : List<TariffsItem> = emptyList()

    override fun toString(): String {
        return "CostingOrderResult(general=$general, tariffs=$tariffList)"
    }
}
