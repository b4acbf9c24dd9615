/*
 * One autocomplete suggestion: an address, its distance and a type string, all nullable and
 * mutable.
 */
package com.galrevan.pro.data.network.response.geo

import com.google.gson.annotations.SerializedName

data class AutocompleteItem(
    @SerializedName("address")
    var address: ReverseAddress? = null,
    @SerializedName("distance")
    var distance: Double? = null,
    @SerializedName("type")
    var type: String? = null
)
