/*
 * Groups the first screen type with its blocks and cities. Both lists start empty when their keys
 * are absent from the JSON.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class FirstScreenConfiguration(
    @SerializedName("type_screen")
    val screenType: String? = null,

    @SerializedName("blocks")
    val blocks: List<FirstScreenBlock> = emptyList(),

    @SerializedName("city")
    val city: List<FirstScreenCity> = emptyList()
)
