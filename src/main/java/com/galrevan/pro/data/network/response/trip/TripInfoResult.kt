/*
 * Data model for a trip response, filled from JSON by Gson through the @SerializedName keys, while
 * unannotated fields use their own names by default. It gathers the trip's route line, points,
 * segments, seat figures, car, worker, client info and listed options into one immutable object.
 */
package com.galrevan.pro.data.network.response.trip

import com.google.gson.annotations.SerializedName

/**
 * totalCountOfSeats is a String but occupiedSeats is an Int, so free seats require parsing the
 * total first. predvTime is typed Any, so Gson keeps whatever JSON type arrives, for example a
 * number as Double.
 */
data class TripInfoResult(

	@field:SerializedName("predv_distance")
	val predvDistance: String? = null,

	val options: List<TripOptionsItem> = emptyList(),

	@field:SerializedName("trip_id")
	val tripId: String = "",

	val type: String? = null,

	@field:SerializedName("total_count_of_seats")
	val totalCountOfSeats: String = "0",

	@field:SerializedName("occupied_seats")
	val occupiedSeats: Int = 0,

	@field:SerializedName("client_info")
	val clientInfo: ClientInfo? = null,

	@field:SerializedName("route_line")
	val routeLine: List<List<Double>>? = emptyList(),

	val points: List<TripPointItem> = emptyList(),

	val segments: List<SegmentsItem> = emptyList(),

	@field:SerializedName("trip_number")
	val tripNumber: String = "",

	@field:SerializedName("status_id")
	val statusId: String = "",

	val car: TripCarResponse? = null,

	val comment: String? = null,

	val currency: String? = null,

	@field:SerializedName("predv_time")
	val predvTime: Any? = null,

	val worker: Worker? = null,

	@field:SerializedName("departure_time")
	val departureTime: Long = 0,

	@field:SerializedName("city_id")
	val cityId: String = "0"
)
