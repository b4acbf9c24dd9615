/*
 * One named bonus entry, with name and numeric value each null when absent.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class PersonalBonusItem(
		@SerializedName("bonus_name")
		val bonusName : String? = null,
		@SerializedName("bonus_value")
		val bonusValue : Double? = null
)
