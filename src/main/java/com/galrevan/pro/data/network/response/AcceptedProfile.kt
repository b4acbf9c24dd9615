/*
 * A client profile parsed by Gson from the client_profile object, with nullable scalar fields and
 * lists that default to empty.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson starts from
 * these defaults: a missing list key gives an empty list. clientCards is List<Any>, so its
 * elements come back as Gson's generic maps and primitives.
 */
data class AcceptedProfile(

	@SerializedName("client_companies")
	val clientCompanies: List<ClientCompaniesItem> = emptyList(),

	@SerializedName("birth")
	val birth: String? = null,

	@SerializedName("photo")
	val photo: String? = null,

	@SerializedName("client_phones")
	val clientPhones: List<ClientPhonesItem> = emptyList(),

	@SerializedName("personal_balance")
	val personalBalance: SendSmsPersonalBalance? = null,

	@SerializedName("agent_commission")
	val agentCommission: String? = null,

	@SerializedName("client_id")
	val clientId: Int? = null,

	@SerializedName("client_cards")
	val clientCards: List<Any> = emptyList(),

	@SerializedName("patronymic")
	val patronymic: String? = null,

	@SerializedName("surname")
	val surname: String? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("personal_bonus")
	val personalBonus: List<PersonalBonusItem> = emptyList(),

	@SerializedName("is_agent")
	val isAgent: Int? = null,

	@SerializedName("email")
	val email: String? = null,

	@SerializedName("city_id")
	val cityId: Int? = null
)
