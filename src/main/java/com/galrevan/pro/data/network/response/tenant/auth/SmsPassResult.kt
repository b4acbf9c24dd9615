/*
 * Result of checking an SMS password: an acceptance code, a flag saying whether a profile is
 * needed, and the nested client profile and bonus system.
 */
package com.galrevan.pro.data.network.response.tenant.auth

import com.galrevan.pro.data.network.response.order.ClientProfile
import com.google.gson.annotations.SerializedName

class SmsPassResult {

    @SerializedName("need_profile")
    val needProfile: Int? = null

    /**
     * Declared var, unlike its siblings, so callers can replace the profile after parsing.
     */
    @SerializedName("client_profile")
    var clientProfile: ClientProfile? = null

    @SerializedName("bonus_system")
    val bonusSystem: SendSmsBonusSystem? = null

    /**
     * Falls back to 0 when the key is absent, where the other fields fall back to null.
     */
    @SerializedName("accept_result")
    val acceptResult: Int = 0

    override fun toString(): String {
        return "SmsPassResult(needProfile=$needProfile, clientProfile=$clientProfile, bonusSystem=$bonusSystem, acceptResult=$acceptResult)"
    }
}
