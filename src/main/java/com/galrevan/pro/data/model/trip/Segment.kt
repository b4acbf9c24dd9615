/*
 * A trip leg between two points, identified by their start and end point ids. Labels, cost, seats
 * and the lists ride along but take no part in equality or hashing.
 */
package com.galrevan.pro.data.model.trip

class Segment() {
    var id: Long = 0
    var tripId: String = ""
    var segmentId: String = ""
    var segmentCost: Double = 0.0
    var startLabel: String = ""
    var endLabel: String = ""
    var busySeats: String = ""
    var tariffList = emptyList<TripTariff>()
    var addressList = emptyList<TripPoint>()
    var start: String? = null
    var end: String? = null

    /**
     * Copies only pointId and label from each TripPoint, so later changes to the points do not
     * reach this segment.
     */
    constructor(
            start: TripPoint,
            end: TripPoint
    ) : this() {
        this.start = start.pointId
        this.end = end.pointId
        this.startLabel = start.label
        this.endLabel = end.label
    }
    /**
     * Leaves start and end null, so segments built this way compare equal to each other and hash
     * to 0 regardless of their labels.
     */
    constructor(
            startLabel: String,
            endLabel: String,
            seats: String
    ) : this() {
        this.startLabel = startLabel
        this.endLabel = endLabel
        this.busySeats = seats
    }

    // Segments match regardless of direction
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Segment

        // Example: A→B against B→A passes both checks, because A matches other.end and B matches
        // other.start.
        if (start != other.start && start != other.end) return false
        if (end != other.end && end != other.start) return false

        return true
    }

    // Order-independent, consistent with equals
    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        // Summing gives the same result for A→B and B→A. If the Int sum overflows, it simply
        // wraps.
        result += (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Segment(tripId='$tripId', segmentId='$segmentId', segmentCost=$segmentCost, startLabel='$startLabel', endLabel='$endLabel', seats='$busySeats', start=$start, end=$end, addressList=$addressList)"
    }


}
