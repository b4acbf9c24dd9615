/*
 * Converts SpecializationItem records into Specialization models, one at a time or as a list
 * mapped entry by entry in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.network.response.shop.SpecializationItem
import com.galrevan.pro.data.storage.EntityMapper

class SpecializationItemToSpecializationMapper: EntityMapper<SpecializationItem,Specialization> {
    override fun responseToCached(item: SpecializationItem): Specialization {
        // A null id or name throws NullPointerException, and a missing logo becomes empty. The
        // fourth, positional parameter always starts as false.
        return Specialization(
            specializationId = item.id!!,
            logo = item.logo ?: "",
            name = item.name!!,
            false
        )
    }

    override fun responseToCachedList(list: List<SpecializationItem>): List<Specialization> {
        val result = ArrayList<Specialization>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
