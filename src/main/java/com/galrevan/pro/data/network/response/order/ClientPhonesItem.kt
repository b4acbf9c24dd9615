/*
 * Gson model wrapping one client phone string, nullable when absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class ClientPhonesItem(

	@SerializedName("phone")
	val phone: String? = null

)
