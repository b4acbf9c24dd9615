/*
 * Carries a country code, which stays empty when built without one.
 */
package com.galrevan.pro.data.event

class ChangeCountyEvent {
    var countryCode: String = ""

    constructor() {}

    constructor(countryCode: String) {
        this.countryCode = countryCode
    }
}
