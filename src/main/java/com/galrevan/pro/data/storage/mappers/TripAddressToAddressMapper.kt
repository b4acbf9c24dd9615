/*
 * Copies a TripPoint into a new Address field by field, including apt and comment, with no
 * defaults or conversions. The list form maps each point and keeps their order.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.storage.EntityMapper

class TripAddressToAddressMapper : EntityMapper<TripPoint, Address> {

    /**
     * apply sets properties on a freshly constructed Address, so each call returns its own object.
     */
    override fun responseToCached(item: TripPoint) = Address().apply {
        label = item.label
        city = item.city
        street = item.street
        house = item.house
        housing = item.housing
        porch = item.porch
        apt = item.apt
        lat = item.lat
        lon = item.lon
        comment = item.comment
    }

    override fun responseToCachedList(list: List<TripPoint>) =
        list.map { responseToCached(it) }
}
