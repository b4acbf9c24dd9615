package com.galrevan.pro.data.model

/**
 * A city of the tenant, cached in the city table. polygon holds the reception area as a JSON array
 * of [lon, lat] pairs; an empty array means the city has none.
 */
class City() {
    var id: Long = 0
    var cityId: String = ""
    var cityName: String = ""
    var lat: Double = 0.0
    var lon: Double = 0.0
    var currency: String = ""
    var phone: String = ""
    var polygon: String = ""

    constructor(cityId: String, cityName: String, cityLat: Double, cityLon: Double,
                currency: String, phone: String, reception: String) : this() {
        this.cityId = cityId
        this.cityName = cityName
        this.lat = cityLat
        this.lon = cityLon
        this.currency = currency
        this.phone = phone
        this.polygon = reception
    }

    override fun toString(): String {
        return "City(id=$id, cityId='$cityId', cityName='$cityName', lat=$lat, lon=$lon, currency='$currency', phone='$phone')"
    }
}
