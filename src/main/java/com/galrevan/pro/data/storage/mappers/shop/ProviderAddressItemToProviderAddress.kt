/*
 * Converts ProviderAddressItem records from the server into ProviderAddress models, one at a time
 * or as a list mapped entry by entry in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.network.response.shop.ProviderAddressItem
import com.galrevan.pro.data.storage.EntityMapper

class ProviderAddressItemToProviderAddress: EntityMapper<ProviderAddressItem,ProviderAddress> {
    override fun responseToCached(item: ProviderAddressItem): ProviderAddress {
        // Every field other than isWorkingNow is turned into text with toString(), so coordinates
        // and the id arrive as strings. A null isWorkingNow throws NullPointerException.
        return ProviderAddress(
            lat = item.lat.toString(),
            lon = item.lon.toString(),
            addressId = item.id.toString(),
            isWorkingNow = item.isWorkingNow!!,
            label = item.label.toString(),
            city = item.city.toString(),
            street = item.street.toString(),
            house = item.house.toString(),
            housing = item.housing.toString(),
            period = item.period.toString(),
            porch = item.porch.toString()
        )
    }

    override fun responseToCachedList(list: List<ProviderAddressItem>): List<ProviderAddress> {
        val result = ArrayList<ProviderAddress>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
