/*
 * Holds one saved address with its id and type; reading address or type when their keys were
 * absent throws UninitializedPropertyAccessException.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.model.Address
import com.google.gson.annotations.SerializedName

class ClientOwnAddressItem {

    @SerializedName("address")
    lateinit var address: Address

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("type")
    lateinit var type: String
}
