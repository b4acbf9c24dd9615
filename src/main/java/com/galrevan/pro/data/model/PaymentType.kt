/*
 * Describes one payment option as mutable fields with defaults. Three secondary constructors set
 * progressively longer runs of paymentId, paymentType, balance and description, and leave the
 * remaining fields at their defaults.
 */
package com.galrevan.pro.data.model

class PaymentType() {

    var id: Long = 0

    var paymentId: String = ""
    var paymentType: String = ""
    var balance: String = ""
    var description: String = ""
    var sort: Int = 0

    constructor(paymentId: String, paymentType: String):this() {
        this.paymentId = paymentId
        this.paymentType = paymentType
        // Each secondary constructor writes sort = 0, the same value the field already gets from
        // its initializer, so sort stays zero until it is set later.
        this.sort = 0
    }

    constructor(paymentId: String, paymentType: String, balance: String) : this() {
        this.paymentId = paymentId
        this.paymentType = paymentType
        this.balance = balance
        this.sort = 0
    }

    constructor(paymentId: String, paymentType: String, balance: String, description: String) : this() {
        this.paymentId = paymentId
        this.paymentType = paymentType
        this.balance = balance
        this.description = description
        this.sort = 0
    }

    override fun toString(): String {
        return "PaymentType(id=$id, paymentId='$paymentId', paymentType='$paymentType', balance='$balance', description='$description')"
    }


}
