/*
 * Pairs an optional model with an optional brand for one car entry.
 */
package com.galrevan.pro.data.network.response.cars

import com.google.gson.annotations.SerializedName

data class AccessibleCars(
    @SerializedName("model")
    val model: Model? = null,
    @SerializedName("brand")
    val brand: Brand? = null
)
