/*
 * One result row: duration, distance and id as integers, each null when absent.
 */
package com.galrevan.pro.data.network.response.geo

import com.google.gson.annotations.SerializedName

data class DurationResultItem(
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("id")
    val id: Int? = null
)
