/*
 * Identifies the client and segment of a rejection and carries payment and payment_status strings;
 * each field is null when its key is absent.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

data class RejectTripResult(
    @SerializedName("payment_status")
    val paymentStatus: String? = null,
    @SerializedName("payment")
    val payment: String? = null,
    @SerializedName("segment_id")
    val segmentId: Int? = null,
    @SerializedName("client_id")
    val clientId: Int? = null
)
