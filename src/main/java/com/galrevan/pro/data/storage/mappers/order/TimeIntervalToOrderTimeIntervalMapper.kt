/*
 * Copies each field of a time-interval response unchanged into a new OrderTimeInterval; the list
 * method converts every element in order, so an empty input yields an empty list.
 */
package com.galrevan.pro.data.storage.mappers.order

import com.galrevan.pro.data.model.shop.OrderTimeInterval
import com.galrevan.pro.data.network.response.order.TimeIntervalResponse
import com.galrevan.pro.data.storage.EntityMapper

class TimeIntervalToOrderTimeIntervalMapper: EntityMapper<TimeIntervalResponse, OrderTimeInterval> {

    override fun responseToCached(item: TimeIntervalResponse): OrderTimeInterval {
        // No value is defaulted or converted here, unlike the other order mappers.
        return OrderTimeInterval().apply {
            intervalId = item.intervalId
            date = item.date
            value = item.value
            type = item.type
        }
    }

    override fun responseToCachedList(list: List<TimeIntervalResponse>): List<OrderTimeInterval> {
        val intervals = mutableListOf<OrderTimeInterval>()
        list.forEach {
            intervals.add(responseToCached(it))
        }

        return intervals
    }
}
