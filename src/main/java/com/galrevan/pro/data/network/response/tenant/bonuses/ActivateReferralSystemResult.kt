/*
 * Holds a referral code and an integer is_activate flag, both nullable.
 */
package com.galrevan.pro.data.network.response.tenant.bonuses

import com.google.gson.annotations.SerializedName

class ActivateReferralSystemResult (
    @SerializedName("code")
    val code:String? = null,

    @SerializedName("is_activate")
    val isActivate:Int? = null
)
