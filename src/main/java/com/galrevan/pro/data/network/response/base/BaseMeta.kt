/*
 * Holds paging metadata read from JSON, with defaults that stay in place when a field is absent.
 */
package com.galrevan.pro.data.network.response.base

import com.google.gson.annotations.SerializedName

open class BaseMeta {
    /**
     * Values are strings, so callers must parse them before doing arithmetic.
     */
    @SerializedName("per_page")
    val perPage: String = "10"

    @SerializedName("total_count")
    val totalCount: String = "1"

    @SerializedName("current_page")
    val currentPage: String = "1"

    override fun toString(): String {
        return "BaseMeta(perPage='$perPage', totalCount='$totalCount', currentPage='$currentPage')"
    }
}
