/*
 * Maps trip list items to Trip models with the same field copying as the trip-info mapper. Type,
 * comment and currency are not set here and stay at the Trip defaults. Points go through the
 * shared point mapper, and the list method maps each item in order.
 */
package com.galrevan.pro.data.storage.mappers.trip

import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.network.response.trip.TripInfoItem
import com.galrevan.pro.data.storage.EntityMapper

class TripItemToTripMapper(private val pointMapper: TripPointItemToTripPointMapper) : EntityMapper<TripInfoItem, Trip> {

    override fun responseToCached(item: TripInfoItem): Trip{
        return Trip().apply {
            tripId = item.tripId
            tripNumber = item.tripNumber
            departureTime = item.departureTime
            seatsCount = item.totalCountOfSeats.toInt()
            statusId = item.statusId
            occupiedSeats = item.occupiedSeats
            val car = item.car
            // A null car leaves carId, carName and the other car fields at their defaults, while a
            // missing plate, color or photo on a present car becomes an empty string.
            if (car !=null){
                carId = car.carId
                carName = car.name
                gosNumber = car.gosNumber ?: ""
                color = car.color ?: ""
                carPhoto = car.photo ?: ""
            }
            pointList = pointMapper.responseToCachedList(item.points)
        }
    }

    override fun responseToCachedList(list: List<TripInfoItem>): List<Trip> {
        val returnList = mutableListOf<Trip>()
        list.forEach{
            returnList.add(responseToCached(it))
        }
        return returnList
    }
}
