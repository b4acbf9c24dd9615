/*
 * Turns CarsItem responses into Car entries for display. Coordinates and heading are converted to
 * numbers, and missing values become zero or an empty string.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.network.response.CarsItem
import com.galrevan.pro.data.storage.EntityMapper

class CarItemToCarMapper: EntityMapper<CarsItem, Car> {

    override fun responseToCached(item: CarsItem) = Car(
        lat = item.carLat?.toDouble() ?: 0.0,
        lon = item.carLon?.toDouble() ?: 0.0,
        bearing = if (item.degree.isNullOrEmpty()) 0f else item.degree!!.toFloat(),
        number = item.carNumber ?: "",
        carClass = item.carClass ?: "",
        isFree = item.carIsFree == 1
    )

    override fun responseToCachedList(list: List<CarsItem>) =
        list.map { responseToCached(it) }
}
