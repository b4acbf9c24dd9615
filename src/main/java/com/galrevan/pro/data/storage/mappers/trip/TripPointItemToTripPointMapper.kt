/*
 * Converts trip point responses into TripPoint models, replacing missing text fields with empty
 * strings and missing times with 0. The list method also stamps each point with its place in the
 * response order.
 */
package com.galrevan.pro.data.storage.mappers.trip

import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.response.trip.TripPointItem
import com.galrevan.pro.data.storage.EntityMapper

class TripPointItemToTripPointMapper: EntityMapper<TripPointItem, TripPoint> {

    override fun responseToCached(item: TripPointItem): TripPoint{
        return TripPoint().apply {
            pointId = item.pointId
            tripId = item.tripId
            label = item.label ?: ""
            city = item.city ?: ""
            cityId = item.cityId ?: ""
            street = item.street ?: ""
            house = item.house ?: ""
            housing = item.housing ?: ""
            porch = item.porch ?: ""
            apt = item.apt ?: ""
            // Coordinates are required, so a null lat or lon throws NullPointerException and
            // aborts the whole list mapping.
            lat = item.lat!!
            lon = item.lon!!
            comment = item.comment ?: ""
            arrivalTime = item.arrivalTime?.toLong() ?: 0L
            departureTime = item.departureTime?.toLong() ?: 0L
        }
    }

    /**
     * The result keeps input order, and an empty input gives an empty result.
     */
    override fun responseToCachedList(list: List<TripPointItem>): List<TripPoint> {
        val returnList = mutableListOf<TripPoint>()
        // Positions are 1-based, following the order of the response
        var i = 0
        list.forEach{
            responseToCached(it).also { tripPoint ->
                tripPoint.position = ++i
                returnList.add(tripPoint)
            }
        }
        return returnList
    }
}
