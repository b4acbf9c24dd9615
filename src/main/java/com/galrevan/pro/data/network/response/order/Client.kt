/*
 * Gson model of a client with a phone and a numeric id.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class Client(

	@SerializedName("phone")
	val phone: String? = null,

	@SerializedName("id")
	val id: Int? = null

)
