/*
 * Builds an Order from a detailed OrderInfo response by shifting the order time by the time
 * offset, deriving both a formatted string and a millisecond timestamp from it, setting
 * status-dependent fields, and mapping the nested addresses through the injected
 * AddressItemToAddressMapper; the list method converts each item in order.
 */
package com.galrevan.pro.data.storage.mappers.order

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.storage.EntityMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderInfoToOrderMapper (
    private val addressItemToAddressMapper: AddressItemToAddressMapper
) : EntityMapper<OrderInfo, Order> {

    override fun responseToCached(item: OrderInfo): Order {
        // A new formatter is created on each call with the device's default locale and time zone,
        // so no SimpleDateFormat instance is shared between calls.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        return Order().apply {
            this.orderId = item.orderId.toString()
            this.orderNumber = item.orderNumber
            // The offset-adjusted seconds are multiplied by 1000 to get milliseconds: orderTime
            // 1000 with timeOffset 0 formats the instant 1,000,000 ms after the epoch.
            this.orderTime = sdf.format(Date((item.orderTime - item.timeOffset).toLong()).time*1000)
            this.createTime = Date((item.orderTime - item.timeOffset).toLong()).time*1000
            this.status = item.statusGroup
            this.statusId = item.statusId.toString()
            // statusName and payment are forced non-null, so an OrderInfo lacking either throws
            // NullPointerException.
            this.statusLabel = item.statusName!!
            this.statusDescription = item.statusDescription
            if (this.status == "rejected") {
                this.statusDescription = item.statusDescription
            } else if (this.status != "rejected" && this.status == "completed") {
                this.fixCost = item.predvPrice
            }
            this.paymentType = item.payment!!.type
            this.orderType = item.orderType
            this.deliveryType = item.cart?.deliveryType
            this.tariffName = item.tariff?.name
            this.summaryCost = item.summaryCost
            this.addresses = addressItemToAddressMapper.responseToCachedList(item.address)
        }
    }

    override fun responseToCachedList(list: List<OrderInfo>): List<Order> {
        val orders = mutableListOf<Order>()
        list.forEach {
            orders.add(responseToCached(it))
        }

        return orders
    }
}
