/*
 * The segment a client rides, with end points, id and total cost.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

class ClientSegment {

    /**
     * Both points throw on read if omitted; an absent id or summary_cost stays 0.
     */
    @SerializedName("start_point")
    lateinit var startPoint: TripPointItem

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("end_point")
    lateinit var endPoint: TripPointItem

    @SerializedName("summary_cost")
    var summaryCost: Int = 0
        private set
}
