/*
 * Currency read by Gson: a code and an optional minor-unit count.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class Currency {
    /**
     * If code is never set, reading it, toString included, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("code")
    lateinit var code: String

    @SerializedName("minor_unit")
    var minorUnit: Int? = null

    override fun toString(): String {
        return "Currency(code='$code', minorUnit=$minorUnit)"
    }
}
