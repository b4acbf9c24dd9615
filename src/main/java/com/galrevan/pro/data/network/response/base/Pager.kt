/*
 * Adds next and last page numbers to the paging metadata, both defaulting to the string "1".
 */
package com.galrevan.pro.data.network.response.base

import com.google.gson.annotations.SerializedName

class Pager : BaseMeta() {
    @SerializedName("next_page")
    val nextPage: String = "1"
    @SerializedName("last_page")
    val lastPage: String = "1"
}
