/*
 * Converts network AdditiveItem records into Additive models, singly or as a list built by calling
 * the single-item conversion for each entry in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.network.response.shop.AdditiveItem
import com.galrevan.pro.data.storage.EntityMapper

class AdditiveItemToAdditiveMapper: EntityMapper<AdditiveItem,Additive> {
    override fun responseToCached(item: AdditiveItem): Additive {
        // A null id, name or cost throws NullPointerException.
        return Additive(
            additiveId = item.id!!,
            name = item.name!!,
            cost = item.cost!!
        )
    }

    override fun responseToCachedList(list: List<AdditiveItem>): List<Additive> {
        val result = ArrayList<Additive>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
