/*
 * One stop of a trip, tied to it by tripId. It holds address parts, coordinates kept as strings,
 * arrival and departure times and a position field.
 */
package com.galrevan.pro.data.model.trip

class TripPoint {
    var id: Long = 0
    var pointId: String = ""
    var tripId: String = ""
    var departureTime: Long = 0
    var arrivalTime: Long = 0
    var position: Int = 0
    var label: String = ""
    var city: String = ""
    var cityId: String = ""
    var street: String = ""
    var house: String = ""
    var housing: String = ""
    var porch: String = ""
    var apt: String = ""
    var lat: String = ""
    var lon: String = ""
    var comment: String = ""

    /**
     * Prints only the ids, city, street and times, under shortened names.
     */
    override fun toString(): String {
        return "TrPoint(pId='$pointId', trId='$tripId',ct='$city',str='$street', aTime=$arrivalTime, dTime=$departureTime)"
    }

}
