/*
 * Gson-filled payload from a phone submission: an integer result code plus an optional wait in
 * seconds, which is null when the key is absent.
 */
package com.galrevan.pro.data.network.response.tenant.auth

import com.google.gson.annotations.SerializedName

class SendPhone {
    @SerializedName("password_result")
    val passwordResult: Int = 0

    @SerializedName("wait_seconds")
    val waitSeconds: Int? = null
}
