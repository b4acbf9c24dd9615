/*
 * Turns a provider's ProviderAddress into an Address marked for autocomplete use, copying the
 * location fields and attaching a hash computed from them.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.storage.EntityMapper
import com.galrevan.pro.util.HashMD5

class ProviderAddressToAddressMapper: EntityMapper<ProviderAddress,Address> {
    override fun responseToCached(item: ProviderAddress): Address {
        val address =  Address(
            city = item.city,
            street = item.street,
            house = item.house,
            housing = item.housing,
            porch = item.porch,
            lat = item.lat,
            lon = item.lon,
            label = item.label
        )
        // Housing and porch are left out of the hash input, so two addresses that differ only
        // there share a hash. The concatenation order is part of the input, so reordering it
        // changes the hash.
        address.hash = HashMD5.getHash(address.city + address.street + address.house + address.label + address.lat + address.lon)
        address.useType = "AUTOCOMPLETE"
        return address
    }

    override fun responseToCachedList(list: List<ProviderAddress>): List<Address> {
        TODO("Not yet implemented")
    }
}
