/*
 * Maps AccessibleCars responses to CarModel entries, taking the display name and numeric id from
 * both the nested brand and model objects. The list form applies the single-item mapping to each
 * element in order.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.network.response.cars.AccessibleCars
import com.galrevan.pro.data.storage.EntityMapper

class AccessibleCarToCarModelMapper : EntityMapper<AccessibleCars, CarModel> {

    override fun responseToCached(item: AccessibleCars) = CarModel(
        brand = item.brand!!.name,
        model = item.model!!.name,
        brandId = item.brand.id.toString(),
        modelId = item.model.id.toString()
    )

    override fun responseToCachedList(list: List<AccessibleCars>) =
        list.map { responseToCached(it) }
}
