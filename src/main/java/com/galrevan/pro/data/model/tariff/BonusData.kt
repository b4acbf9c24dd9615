/*
 * Holds a tariff's bonus payment settings; equality and hashing use only id, so two instances left
 * at the default id 0 are equal whatever else they hold.
 */
package com.galrevan.pro.data.model.tariff

data class BonusData @JvmOverloads constructor(
    var id: Long = 0
) {
    /**
     * Reading tariffId before the four-argument constructor or a setter assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tariffId: String
    var paymentMethod: String = "FULL"
    var maxPaymentType: String? = null
    var maxPayment: String? = null

    constructor(tariffId: String, paymentMethod: String, maxPaymentType: String, maxPayment: String) : this() {
        this.tariffId = tariffId
        this.paymentMethod = paymentMethod
        this.maxPaymentType = maxPaymentType
        this.maxPayment = maxPayment
    }

    override fun toString(): String {
        return "BonusData(paymentMethod='$paymentMethod', maxPaymentType=$maxPaymentType, maxPayment=$maxPayment)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BonusData) {
            if (id == other.id) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
