/*
 * Builds an Order from an order-list entry in the same steps as the detailed-order mapper:
 * offset-adjusted time, status-dependent fields, and nested addresses through the injected
 * AddressItemToAddressMapper.
 */
package com.galrevan.pro.data.storage.mappers.order

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.network.response.order.OrderListItem
import com.galrevan.pro.data.storage.EntityMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderListItemToOrderMapper (
    private val addressItemToAddressMapper: AddressItemToAddressMapper
) : EntityMapper<OrderListItem, Order> {

    override fun responseToCached(item: OrderListItem): Order {
        val sdf = SimpleDateFormat(
            "dd.MM.yyyy HH:mm:ss",
            Locale.getDefault()
        )
        return Order().apply {
            orderId = item.orderId.toString()
            orderNumber = item.orderNumber.toString()
            // orderTime and timeOffset are forced non-null, so an entry missing either throws
            // NullPointerException; their difference in seconds times 1000 gives milliseconds,
            // e.g. 90 minus 30 formats the instant 60,000 ms after the epoch.
            orderTime = sdf.format(Date((item.orderTime!! - item.timeOffset!!) * 1000))
            createTime = Date(item.orderTime!! - item.timeOffset!!).time*1000
            status = item.statusGroup
            statusId = item.statusId.toString()
            statusLabel = item.statusName
            // Rejected orders take the status description and completed ones take fixCost from
            // predvPrice; any other status leaves both at their Order defaults.
            if (status == "rejected") {
                statusDescription = item.statusDescription
            } else if (status != "rejected" && status == "completed") {
                fixCost = item.predvPrice
            }
            paymentType = item.payment!!.type
            orderType = item.orderType
            deliveryType = item.cart?.deliveryType
            tariffName = item.tariff?.name
            summaryCost = item.summaryCost
            addresses = addressItemToAddressMapper.responseToCachedList(item.address)
        }
    }

    override fun responseToCachedList(list: List<OrderListItem>): List<Order> {
        val orders = mutableListOf<Order>()
        list.forEach {
            orders.add(responseToCached(it))
        }

        return orders
    }
}
