/*
 * Balance value and its currency string, each null when the matching key is absent.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class SendSmsPersonalBalance(
		@SerializedName("personal_balance_value")
		val personalBalanceValue: Double? = null,
		@SerializedName("personal_balance_currency")
		val personalBalanceCurrency: String? = null
)
