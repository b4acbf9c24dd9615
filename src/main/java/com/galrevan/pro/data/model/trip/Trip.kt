/*
 * Mutable trip record with car details, seat counts and a list of TripPoint stops. It is filled in
 * by field assignment, since only the default constructor exists.
 */
package com.galrevan.pro.data.model.trip

class Trip {
    var id: Long = 0
    var tripId: String = ""
    var tripNumber: String = ""
    var departureTime: Long = 0
    var seatsCount: Int = 0
    /**
     * Defaults to the string "TYPE_PASSENGER" when not set.
     */
    var type: String = "TYPE_PASSENGER"
    var statusId: String = ""
    var carId: String? = null
    var carName: String = ""
    var gosNumber: String = ""
    var color: String = ""
    var carPhoto: String = ""
    var comment: String = ""
    var currency: String = ""
    var occupiedSeats: Int = 0
    var pointList = emptyList<TripPoint>()

    /**
     * Leaves type out of the output and prints every point in pointList.
     */
    override fun toString(): String {
        return "Trip(id=$id, tripId='$tripId', tripNumber='$tripNumber', departureTime=$departureTime, seatsCount=$seatsCount, statusId='$statusId', carId=$carId, carName='$carName', gosNumber='$gosNumber', color='$color', carPhoto='$carPhoto', comment='$comment', currency='$currency', pointList=$pointList, occupiedSeats=$occupiedSeats)"
    }


}
