/*
 * Converts network segment items into cached Segment models, copying ids, labels, cost and busy
 * seats and rebuilding the tariff list. The list method passes each item, in order, through the
 * single-item method.
 */
package com.galrevan.pro.data.storage.mappers.trip

import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.data.model.trip.TripTariff
import com.galrevan.pro.data.network.response.trip.SegmentsItem
import com.galrevan.pro.data.storage.EntityMapper

class SegmentItemToSegmentMapper: EntityMapper<SegmentsItem, Segment> {

    override fun responseToCached(item: SegmentsItem): Segment{
        return Segment().apply {
            segmentId = item.segmentId
            start = item.startPointId
            end = item.endPointId
            startLabel = item.startPointLabel
            endLabel = item.endPointLabel
            // A cost string that does not parse as a number, such as "abc", becomes 0.0 instead of
            // throwing.
            segmentCost = item.cost.toDoubleOrNull() ?: 0.0
            busySeats = item.numberOfBusySeats
            // When tariffs is null, tariffList keeps the value the Segment constructor gives it.
            if (item.tariffs != null) {
                val tariffs = mutableListOf<TripTariff>()
                item.tariffs.forEach {
                    // Missing tariff fields fall back to "0" for id and cost and to empty strings
                    // for name and description.
                    tariffs.add(
                        TripTariff(
                            it.id ?: "0",
                            it.cost ?: "0",
                            it.name ?: "",
                            it.description ?: ""
                        )
                    )
                }
                tariffList = tariffs
            }
        }
    }

    override fun responseToCachedList(list: List<SegmentsItem>): List<Segment> {
        val returnList = mutableListOf<Segment>()
        list.forEach{
            returnList.add(responseToCached(it))
        }
        return returnList
    }
}
