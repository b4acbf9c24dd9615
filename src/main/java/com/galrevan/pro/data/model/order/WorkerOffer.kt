/*
 * Describes one worker's offer for an order, including price, rating, arrival time and worker
 * details. Offers are equal only when their workerCallSign matches.
 */
package com.galrevan.pro.data.model.order

class WorkerOffer {
    var orderPrice: String? = null
    var rating: Double = 0.0
    var timeToClient: Int = 0
    var distance: Int? = null
    var workerName: String? = null
    var workerSecondName: String? = null
    var workerLastName: String? = null
    var workerCallSign: Int = 0
    var workerId: String? = null
    var remainingTimeSec: Int = 0
    var offerSec: Int = 0
    var workerPhotoUrl: String = ""
    var workerResponseUuid: String = ""
    var carInfo: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WorkerOffer
        // Every other field is ignored here, so two offers with the same call sign but different
        // prices are equal, and a set keeps only one of them.
        if (workerCallSign != other.workerCallSign) return false

        return true
    }

    override fun hashCode(): Int {
        // Returning the call sign keeps hashCode consistent with equals.
        return workerCallSign
    }
}
