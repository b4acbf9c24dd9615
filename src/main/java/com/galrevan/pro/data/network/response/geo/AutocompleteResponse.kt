/*
 * Carries the autocomplete suggestions from the results field; if the field is absent, the list
 * stays empty.
 */
package com.galrevan.pro.data.network.response.geo

import com.galrevan.pro.data.network.response.base.BaseGeoResponse
import com.google.gson.annotations.SerializedName

class AutocompleteResponse : BaseGeoResponse() {
    @SerializedName("results")
    var results: List<AutocompleteItem> = emptyList()

}
