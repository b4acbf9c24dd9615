/*
 * Holds the nested result of a profile update.
 */
package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.order.ClientProfile
import com.google.gson.annotations.SerializedName

data class UpdateProfileResult(
    @SerializedName("client_profile") val clientProfile: ClientProfile? = null,
    @SerializedName("update_result") val updateResult: Int = 0,
)
