/*
 * Converts price-offering results into WorkerOffer objects, filling a fresh instance field by
 * field; the list method maps each result in order through the single-item conversion, so an empty
 * input gives an empty list.
 */
package com.galrevan.pro.data.storage.mappers.order

import com.galrevan.pro.data.model.order.WorkerOffer
import com.galrevan.pro.data.network.response.order.price_offering.OfferWorkerListResult
import com.galrevan.pro.data.storage.EntityMapper

class OfferWorkerListResultToWorkerOfferMapper : EntityMapper<OfferWorkerListResult, WorkerOffer> {

    override fun responseToCached(item: OfferWorkerListResult): WorkerOffer {
        return WorkerOffer().apply {
            // offerSec and rating default to zero when absent, and the photo URL defaults to an
            // empty string; other nullable values pass through unchanged.
            offerSec = item.offerSec ?: 0
            workerSecondName = item.workerSecondName
            distance = item.distance
            // The call sign, response UUID, car info and time to client are forced non-null with
            // !!, so a result missing any of them throws NullPointerException and aborts the whole
            // list.
            workerCallSign = item.workerCallSign!!
            workerPhotoUrl = item.workerPhotoUrl ?: ""
            workerName = item.workerName
            rating = item.rating ?: 0.0
            orderPrice = item.orderPrice
            workerResponseUuid = item.workerResponseUuid!!
            remainingTimeSec = item.remainingTimeSec
            workerId = item.workerId
            workerLastName = item.workerLastName
            carInfo = item.carInfo!!
            timeToClient = item.timeToClient!!
        }
    }

    override fun responseToCachedList(list: List<OfferWorkerListResult>): List<WorkerOffer> {
        val offers = mutableListOf<WorkerOffer>()
        list.forEach {
            offers.add(responseToCached(it))
        }

        return offers
    }
}
