/*
 * Holds one passenger's names, phone and order id as mutable fields; it can be created empty, or
 * with a name and phone while the other fields stay empty.
 */
package com.galrevan.pro.data.model

class Passenger() {

    var id: Long = 0

    var name: String = ""
    var phone: String = ""
    var lastName: String = ""
    var secondName: String = ""
    var orderId: String = ""

    constructor(name: String, phone: String) : this() {
        this.name = name
        this.phone = phone
    }

    override fun toString(): String {
        return "Passenger(lastName='$lastName', name='$name', secondName='$secondName', phone='$phone')"
    }


}
