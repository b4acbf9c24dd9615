/*
 * Holds the matrix description and the per-item duration results; the results default to empty
 * when absent.
 */
package com.galrevan.pro.data.network.response.geo

import com.galrevan.pro.data.network.response.base.BaseGeoResponse
import com.google.gson.annotations.SerializedName

class DistanceMatrixResponse : BaseGeoResponse() {

    @SerializedName("distancematrix")
    var distanceMatrix: DistanceMatrix? = null
        private set

    @SerializedName("results")
    var result: List<DurationResultItem> = emptyList()
    /**
     * Lists both fields for logging, since this class is not a data class.
     */
    override fun toString(): String {
        return "DistanceMatrixResponse(distanceMatrix=$distanceMatrix, result=$result)"
    }

}
