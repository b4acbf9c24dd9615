/*
 * Converts tenant CityListItem entries into City models. Coordinates are converted to Double, and
 * the reception area is stored as its string form. The list form maps each item in order.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.storage.EntityMapper

class TenantCityToCityMapper : EntityMapper<CityListItem, City> {

    override fun responseToCached(item: CityListItem) = City(
        cityId = item.cityId,
        cityName = item.cityName,
        cityLat = item.cityLat.toDouble(),
        cityLon = item.cityLon.toDouble(),
        currency = item.currency,
        phone = item.phone,
        reception = item.cityReseptionArea.toString()
    )

    override fun responseToCachedList(list: List<CityListItem>) =
        list.map { responseToCached(it) }

}
