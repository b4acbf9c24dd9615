/*
 * Segment between two labelled points with cost, busy-seat count and tariffs, all numbers kept as
 * strings. Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing
 * from the JSON keep them, e.g. no end_point_label gives "B".
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

data class SegmentsItem(
    @SerializedName("end_point_label")
    val endPointLabel: String = "B",
    val cost: String = "0",
    @SerializedName("end_point_id")
    val endPointId: String = "0",
    @SerializedName("start_point_label")
    val startPointLabel: String = "A",
    @SerializedName("number_of_busy_seats")
    val numberOfBusySeats: String = "0",
    val tariffs: List<SegmentTariffItem>? = null,
    @SerializedName("start_point_id")
    val startPointId: String = "0",
    @SerializedName("segment_id")
    val segmentId: String = "0"
)
