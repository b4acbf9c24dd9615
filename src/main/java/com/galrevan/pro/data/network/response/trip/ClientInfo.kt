/*
 * Gson model of one client's booking on a trip: tariff, payment state, passenger name parts,
 * segment travelled, options and seats. Private setters mean values come only from the JSON.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

class ClientInfo {

    @SerializedName("tariff")
    var tariff: SegmentTariffItem? = null
        private set

    @SerializedName("passenger_tariff_id")
    var tariffId: String? = null
        private set

    @SerializedName("passenger_tariff_name")
    var tariffName: String? = null
        private set

    var comment: String? = null
        private set

    @SerializedName("passenger_segment_tariff_id")
    var segmentTariffId: String? = null
        private set

    @SerializedName("payment")
    var payment: String? = null
        private set

    @SerializedName("payment_status")
    var paymentStatus: String? = null
        private set

    /**
     * The name fields are Any?, so Gson yields whatever JSON type arrives, such as a String, a
     * Double or a map, and callers must check the type.
     */
    @SerializedName("passenger_last_name")
    var passengerLastName: Any? = null
        private set

    @SerializedName("passenger")
    var passenger: Any? = null
        private set

    @SerializedName("passenger_second_name")
    var passengerSecondName: Any? = null
        private set

    @SerializedName("passenger_name")
    var passengerName: Any? = null
        private set

    /**
     * This is lateinit, so reading it throws UninitializedPropertyAccessException if the reply had
     * no "segment".
     */
    @SerializedName("segment")
    lateinit var segment: ClientSegment

    /**
     * Defaults to an empty list, not null.
     */
    val options: List<TripOptionsItem> = listOf()

    @SerializedName("seats")
    var seats: String? = null
        private set
}
