/*
 * Builds a Trip from a trip-info response by copying the trip, car, comment and currency fields.
 * It maps the points through the injected point mapper, which also numbers them by position. The
 * list method applies the single-item mapping to each response in order.
 */
package com.galrevan.pro.data.storage.mappers.trip

import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.network.response.trip.TripInfoResult
import com.galrevan.pro.data.storage.EntityMapper

class TripInfoToTripMapper(private val pointMapper: TripPointItemToTripPointMapper) : EntityMapper<TripInfoResult, Trip>{

    override fun responseToCached(item: TripInfoResult): Trip{
        return Trip().apply {
            tripId = item.tripId
            tripNumber = item.tripNumber
            departureTime = item.departureTime
            // Only a type equal to "2" maps to the cargo type, and any other value becomes
            // passenger.
            type = if(item.type == "2"){
                "TYPE_CARGO"
            } else
                "TYPE_PASSENGER"
            seatsCount = item.totalCountOfSeats.toInt()
            statusId = item.statusId
            occupiedSeats = item.occupiedSeats
            comment = item.comment ?: ""
            currency = item.currency ?: ""
            val car = item.car
            // Without a car, all car fields keep the defaults from Trip(), while a present car
            // with a missing plate, color or photo gets empty strings.
            if (car != null){
                carId = car.carId
                carName = car.name
                gosNumber = car.gosNumber ?: ""
                color = car.color ?: ""
                carPhoto = car.photo ?: ""
            }
            pointList = pointMapper.responseToCachedList(item.points)
        }
    }

    override fun responseToCachedList(list: List<TripInfoResult>): List<Trip> {
        val returnList = mutableListOf<Trip>()
        list.forEach{
            returnList.add(responseToCached(it))
        }
        return returnList
    }
}
