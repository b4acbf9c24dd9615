/*
 * Gson fills these response classes from JSON, matching each snake_case key named in
 * @SerializedName to a nullable property; AcceptResult nests AcceptedProfile and BonusSystem.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Flags such as needProfile and acceptResult arrive as Int, not Boolean.
 */
data class AcceptResult(

	@SerializedName("need_profile")
	val needProfile: Int? = null,

	@SerializedName("client_profile")
	val clientProfile: AcceptedProfile? = null,

	@SerializedName("bonus_system")
	val bonusSystem: BonusSystem? = null,

	@SerializedName("accept_result")
	val acceptResult: Int? = null
)
