/*
 * Declares the data operations for trips and their route points. Reads and writes of Trip and
 * TripPoint records return their result directly. The request methods take a Profile and report
 * back through a RequestCallbackListener instead of returning a value, so callers must handle
 * their outcome in the listener.
 */
package com.galrevan.pro.data.repository.trip

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.repository.BaseRepository

interface TripRepository: BaseRepository{

    fun getPointList(tripId: String): List<TripPoint>
    fun getPointListByDeparture(start: Long, end: Long): List<TripPoint>
    fun getPointListByInterval(start: Long, end: Long): List<TripPoint>
    /**
     * The result is nullable, so callers must handle the case where no point is returned for the
     * id.
     */
    fun getPoint(pointId: String): TripPoint?
    fun insertPoint(point: TripPoint)
    fun insertPointList(pointList: List<TripPoint>)
    fun upsertPoint(point: TripPoint)
    fun updatePoint(point: TripPoint)
    fun deletePointList(tripId: String)
    fun deletePointList()
    fun tripListRequest(profile: Profile, type: String, listener: RequestCallbackListener)
    fun rejectTripRequest(profile: Profile, tripId: String, listener: RequestCallbackListener)
    fun ownTripListRequest(profile: Profile, type: String, listener: RequestCallbackListener)
    fun tripInfoRequest(tripId: String, profile: Profile, listener: RequestCallbackListener)
    /**
     * The result is nullable, so callers must handle the case where no trip is returned for the
     * id.
     */
    fun getTrip(tripId: String): Trip?
    fun getTripList(): List<Trip>
    fun getTripList(start: Long, end: Long): List<Trip>
    fun getTripList(tripId: String): List<Trip>
    fun insertTrip(trip: Trip)
    fun updateTrip(trip: Trip)
    fun deleteTripList()
    fun upsertTrip(trip: Trip)
    fun insertTripList(tripList: List<Trip>)
    /**
     * Every id, the comment and seatsCount are passed as Strings, so callers convert numeric
     * counts before calling. The chosen options are sent as TripOptionsItem entries.
     */
    fun addClientTripRequest(
        tripId: String,
        segmentId: String,
        tariffId: String,
        comment: String,
        seatsCount: String,
        profile: Profile,
        optionList: List<TripOptionsItem>,
        listener: RequestCallbackListener
    )
}
