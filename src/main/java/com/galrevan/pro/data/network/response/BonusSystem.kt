/*
 * Carries the bonus_system object of AcceptResult; every field is nullable, so absent keys read
 * null.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class BonusSystem(

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("active")
	val active: Int? = null,

	@SerializedName("id")
	val id: Int? = null
)
