/*
 * Wraps the "cars" list, which defaults to empty when the key is missing.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

data class GetCarsResult(
    @SerializedName("cars")
    var cars : List<CarsItem> = emptyList()
)
