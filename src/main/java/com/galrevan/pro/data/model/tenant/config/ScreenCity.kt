/*
 * Links a city, with an optional tariff and provider, to a screen config through configId, with
 * sort for ordering. Because tariffId and providerId are nullable, an entry may carry neither.
 */
package com.galrevan.pro.data.model.tenant.config

class ScreenCity() {
    var id: Long = 0
    var configId: Long = 0 // id конфига для связи
    var cityId: String = ""
    var tariffId: String? = null
    var tariffName: String = ""
    var providerId: String? = null
    var sort: Int = 0

    /**
     * Sets every field except id, which stays 0.
     */
    constructor(
            configId: Long,
            cityId: String,
            tariffId: String?,
            tariffName: String,
            providerId: String?,
            sort: Int
    ) : this() {
        this.configId = configId
        this.cityId = cityId
        this.tariffId = tariffId
        this.tariffName = tariffName
        this.providerId = providerId
        this.sort = sort
    }

    /**
     * Leaves id out of the output.
     */
    override fun toString(): String {
        return "ScreenCity(configId=$configId, cityId='$cityId', tariffId=$tariffId, tariffName='$tariffName', providerId=$providerId, sort=$sort)"
    }


}
