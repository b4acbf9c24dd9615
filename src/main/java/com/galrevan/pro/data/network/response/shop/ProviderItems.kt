/*
 * Wraps the sections list, which is mutable and empty when absent.
 */
package com.galrevan.pro.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class ProviderItems(
    @SerializedName("sections") var sections: List<SectionsItem> = emptyList(),
)
