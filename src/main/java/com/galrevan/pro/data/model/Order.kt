/*
 * Holds one order as a mutable record. Every field has a default, so an Order can be built empty
 * and filled field by field, or built with only a status. It refers to one Passenger, a list of
 * Address values and an optional OrderDetailCost, and toString prints them through their own
 * toString methods.
 */
package com.galrevan.pro.data.model

import com.galrevan.pro.data.model.order.OrderDetailCost

class Order() {
    var id: Long = 0

    var orderId: String = ""
    var orderNumber: String = ""
    var status: String = ""
    var statusLabel: String = ""
    var driver: String = ""
    var photo: String = ""
    var car: String = ""
    var cost: String = ""
    var createTime: Long = 0
    var orderTime: String = ""
    var orderTimeInterval: String? = null
    var tariffId: String = ""
    var review: String = ""
    var stars: Int = 0
    var comment: String = ""
    var detailCost: String? = null
    var fixCost: String? = null
    var statusId: String? = null
    var paymentType: String? = null
    var pan: String? = null
    var promo: String? = null
    var route: String? = null
    var uuid: String? = null
    var companyId: String? = null
    var statusDescription: String? = null
    var providerAddressId: String? = null
    var orderType: String? = null
    var deliveryCost: Double = 0.0
    var deliveryType: String? = null
    var tariffName: String? = null
    var summaryCost: String? = null
    /**
     * Defaults to the text "0", unlike the other non-null string fields, which start as empty
     * strings.
     */
    var bonus: String = "0"

    var passenger: Passenger? = null

    /**
     * Starts as an empty list rather than null, so code can iterate it before any addresses are
     * assigned.
     */
    var addresses: List<Address> = emptyList()

    var orderDetailCost: OrderDetailCost? = null

    /**
     * Sets only status; every other field keeps the default from its initializer.
     */
    constructor(status: String) : this() {
        this.status = status
    }

    /**
     * The nested passenger appears in its reduced form, with only its names and phone and no id or
     * orderId.
     */
    override fun toString(): String {
        return "Order(id=$id, orderId='$orderId', orderNumber='$orderNumber', status='$status', statusLabel='$statusLabel', driver='$driver', photo='$photo', car='$car', cost='$cost', createTime=$createTime, orderTime='$orderTime', tariffId='$tariffId', review='$review', stars=$stars, comment='$comment', detailCost=$detailCost, fixCost=$fixCost, statusId=$statusId, paymentType=$paymentType, pan=$pan, promo=$promo, route=$route, uuid=$uuid, companyId=$companyId, statusDescription=$statusDescription, providerAddressId=$providerAddressId, orderType=$orderType, deliveryCost=$deliveryCost, deliveryType=$deliveryType, tariffName=$tariffName, summaryCost=$summaryCost, passenger=$passenger, addresses=$addresses, orderDetailCost=$orderDetailCost)"
    }


}
