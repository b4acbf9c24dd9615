/*
 * Builds an Address from a ReverseAddress by setting properties on a fresh Address. Null text
 * becomes an empty string and missing coordinates become 0.0.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.network.response.geo.ReverseAddress
import com.galrevan.pro.data.storage.EntityMapper

class ReverseAddressToAddressMapper : EntityMapper<ReverseAddress, Address> {

    override fun responseToCached(item: ReverseAddress) = Address().apply {
        city = item.city ?: ""
        label = item.label ?: ""
        street = item.street ?: ""
        house = item.house ?: ""
        housing = item.housing ?: ""
        porch = item.porch ?: ""
        // Coordinates are stored as text: a null lat becomes "0.0", while 55.75 becomes "55.75".
        lat = (item.lat ?: 0.0).toString()
        lon = (item.lon ?: 0.0).toString()
        // comment is set to empty whatever the input holds.
        comment = ""
    }

    override fun responseToCachedList(list: List<ReverseAddress>) = TODO("Not yet implemented")
}
