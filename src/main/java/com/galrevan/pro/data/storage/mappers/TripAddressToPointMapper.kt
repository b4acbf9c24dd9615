/*
 * Copies a TripPoint into a new base Point field by field, without conversion. The list form maps
 * every element in order.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.storage.EntityMapper

class TripAddressToPointMapper : EntityMapper<TripPoint, Point> {

    /**
     * Only nine properties are set here, and apt is not copied, unlike the TripPoint-to-Address
     * mapper.
     */
    override fun responseToCached(item: TripPoint) = Point().apply {
        label = item.label
        city = item.city
        street = item.street
        house = item.house
        housing = item.housing
        porch = item.porch
        lat = item.lat
        lon = item.lon
        comment = item.comment
    }

    override fun responseToCachedList(list: List<TripPoint>) =
        list.map { responseToCached(it) }
}
