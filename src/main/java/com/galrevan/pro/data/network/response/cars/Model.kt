/*
 * Names a car model by name and numeric id, both nullable.
 */
package com.galrevan.pro.data.network.response.cars

import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null
)
