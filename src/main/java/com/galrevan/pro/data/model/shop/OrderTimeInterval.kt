package com.galrevan.pro.data.model.shop

/**
 * A delivery time interval chosen for a shop order, cached in order_time_interval.
 */
class OrderTimeInterval {
    var id: Long = 0
    var orderId: Long? = null
    var intervalId: String? = null
    var date: String = ""
    var value: String? = null
    var type: String? = null

    override fun toString(): String {
        return "OrderTimeInterval(id=$id, orderId=$orderId, intervalId=$intervalId, date='$date', value=$value, type=$type)"
    }
}
