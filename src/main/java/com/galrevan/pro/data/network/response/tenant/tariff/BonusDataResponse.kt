/*
 * Bonus spending limits for a tariff: the maximum payment, its type and the payment method, all as
 * nullable strings.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

class BonusDataResponse {
    @SerializedName("max_payment")
    val maxPayment:String? = null

    @SerializedName("max_payment_type")
    val maxPaymentType:String? = null

    @SerializedName("payment_method")
    val paymentMethod:String? = null
}
