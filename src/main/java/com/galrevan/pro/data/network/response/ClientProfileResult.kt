/*
 * Gson target for the client profile under "client_profile"; it stays null when that key is
 * absent.
 */
package com.galrevan.pro.data.network.response

import com.galrevan.pro.data.network.response.order.ClientProfile
import com.google.gson.annotations.SerializedName

data class ClientProfileResult (
    @SerializedName("client_profile")
    var clientProfile : ClientProfile? = null
)
