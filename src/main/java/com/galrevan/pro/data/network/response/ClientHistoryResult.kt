/*
 * Pairs a past Address with its label, both null when their keys are missing.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.model.Address
import com.google.gson.annotations.SerializedName

data class ClientHistoryResult(
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("label")
    val label: String? = null
)
