/*
 * Converts network address items into Address models, replacing each missing text field with an
 * empty string so callers always get non-null strings; the list method reuses the single-item
 * conversion and keeps input order.
 */
package com.galrevan.pro.data.storage.mappers.order

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.network.response.order.AddressItem
import com.galrevan.pro.data.storage.EntityMapper

class AddressItemToAddressMapper: EntityMapper<AddressItem, Address> {

    override fun responseToCached(item: AddressItem): Address {
        return Address(
            city = item.city ?: "",
            street = item.street ?: "",
            house = item.house ?: "",
            housing = item.housing ?: "",
            porch = item.porch ?: "",
            label = item.label ?: item.street ?: "",
            lat = item.lat,
            lon = item.lon
        )
    }

    override fun responseToCachedList(list: List<AddressItem>): List<Address> {
        val addresses = mutableListOf<Address>()
        list.forEach {
            addresses.add(responseToCached(it))
        }

        return addresses
    }
}
