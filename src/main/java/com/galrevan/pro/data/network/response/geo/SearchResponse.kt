/*
 * Search reply: the results reuse the autocomplete item type and default to an empty list.
 */
package com.galrevan.pro.data.network.response.geo

import com.galrevan.pro.data.network.response.base.BaseGeoResponse
import com.google.gson.annotations.SerializedName

class SearchResponse : BaseGeoResponse() {
    @SerializedName("results")
    var results: List<AutocompleteItem> = emptyList()
}
