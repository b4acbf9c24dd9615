/*
 * Route summary inside a costing result: total distance, total time, and the route line as nested
 * lists of numbers.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class General {
    /**
     * Defaults to 0.0 when absent, so a zero cannot be told apart from a missing value.
     */
    @SerializedName("summary_distance")
    var summaryDistance: Double = 0.0

    @SerializedName("routeLine")
    var routeLine: List<List<Double>>? = null

    @SerializedName("summary_time")
    var summaryTime : Double = 0.0


    override fun toString(): String {
        return "General(summaryDistance=$summaryDistance, routeLine=$routeLine, summaryTime=$summaryTime)"
    }
}
