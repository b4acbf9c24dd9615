/*
 * Holds the referral_system entries, or an empty list when the key is absent.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class ReferralListResult(
    @SerializedName("referral_system")
    val referralSystem: List<ReferralSystemItem> = listOf()
)
