/*
 * Describes a distance matrix reply: the query that produced it, a version string and a timestamp.
 */
package com.galrevan.pro.data.network.response.geo

import com.google.gson.annotations.SerializedName

data class DistanceMatrix(
    @SerializedName("query")
    val query: DistanceMatrixQuery? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
