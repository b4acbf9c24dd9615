/*
 * Bonus system entry nested in the SMS password result, with every field nullable so that missing
 * keys stay null.
 */
package com.galrevan.pro.data.network.response.tenant.auth

import com.google.gson.annotations.SerializedName

data class SendSmsBonusSystem(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("active")
    val active: Int? = null,

    @SerializedName("id")
    val id: Int? = null
){
    /**
     * Prints the label BonusSystem rather than the class name, so log lines show that prefix.
     */
    override fun toString(): String {
        return "BonusSystem(name=$name, active=$active, id=$id)"
    }
}
