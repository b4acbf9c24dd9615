/*
 * Maps delivery-type strings from the server onto the DeliveryType enum, singly or per list entry
 * in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.storage.EntityMapper

class DeliveryTypeStrToDeliveryTypeMapper: EntityMapper<String, DeliveryType> {
    override fun responseToCached(item: String): DeliveryType {
        // Matching is exact and case-sensitive. Only "inside" and "delivery" are recognized, so
        // "Delivery" or any unknown value falls back to PICKUP.
        return when(item) {
            "inside" ->  DeliveryType.INSIDE
            "delivery" ->  DeliveryType.DELIVERY
            else ->  DeliveryType.PICKUP
        }
    }

    override fun responseToCachedList(list: List<String>): List<DeliveryType> {
        val result = ArrayList<DeliveryType>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
