/*
 * Holds a client profile read from an order response, with each property bound by SerializedName
 * to its snake_case JSON key.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson uses it, and keys
 * missing from the JSON keep their defaults, such as empty strings or zero.
 */
data class ClientProfile(
    @SerializedName("client_cards")
    var clientCards: List<Any> = listOf(),
    @SerializedName("patronymic")
    var patronymic: String = "",
    @SerializedName("surname")
    var surname: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("birth")
    var birth: String = "",
    @SerializedName("photo")
    var photo: String = "",
    @SerializedName("client_phones")
    var clientPhones: List<ClientPhonesItem> = listOf(),
    @SerializedName("is_agent")
    var isAgent: Int = 0,
    @SerializedName("agent_commission")
    var agentCommission: String = "",
    @SerializedName("client_id")
    var clientId: Long = 0,
    @SerializedName("email")
    var email: String = "",
    @SerializedName("city_id")
    var cityId: String = ""
)
