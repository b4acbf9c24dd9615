/*
 * Trip option entry parsed from JSON; all fields, even cost, are nullable strings.
 */
package com.galrevan.pro.data.network.response.trip

data class TripOptionsItem(

	val description: String? = null,

	val cost: String? = null,

	val id: String? = null,

	val name: String? = null
)
