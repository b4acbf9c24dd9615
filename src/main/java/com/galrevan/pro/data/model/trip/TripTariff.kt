/*
 * Holds one trip tariff as four text fields, with cost kept as a string, and toString prints all
 * four.
 */
package com.galrevan.pro.data.model.trip

class TripTariff(
        var tariffId: String = "",
        var cost: String = "0",
        var name: String = "",
        var description: String= ""
) {
        override fun toString(): String {
                return "TripTariff(tariffId='$tariffId', cost='$cost', name='$name', description='$description')"
        }
}
