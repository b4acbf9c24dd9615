/*
 * Models a provider's address for Gson parsing on top of the Point fields: the JSON keys id,
 * is_working_now and period fill three fields here, while providerId and sort are transient and
 * left for the caller to assign. toString, equals and hashCode cover the same thirteen fields,
 * with sort left out.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.Point
import com.google.gson.annotations.SerializedName

class ProviderAddress : Point {
    /**
     * Transient, so Gson neither reads nor writes it; after parsing it stays empty until assigned,
     * yet equals and hashCode still compare it.
     */
    @Transient
    var providerId: String = ""

    @SerializedName("id")
    var addressId: String = ""

    @SerializedName("is_working_now")
    var isWorkingNow: Boolean = false

    @SerializedName("period")
    var period: String = ""

    /**
     * Transient ordering value that is also kept out of equals and hashCode, so changing the order
     * never changes equality.
     */
    @Transient
    var sort: Int = 0

    constructor()

    /**
     * Builds an address by hand; providerId, comment and sort keep their defaults, so an instance
     * built this way matches a parsed one only once those defaults agree.
     */
    constructor(
        lat: String,
        lon: String,
        addressId: String,
        isWorkingNow: Boolean,
        label: String,
        city: String,
        street: String,
        house: String,
        housing: String,
        period: String,
        porch: String
    ) : this() {

        this.addressId = addressId
        this.isWorkingNow = isWorkingNow
        this.label = label
        this.city = city
        this.street = street
        this.house = house
        this.housing = housing
        this.period = period
        this.porch = porch
        this.lat = lat
        this.lon = lon
    }

    override fun toString(): String {
        return "ProviderAddress(providerId='$providerId', addressId='$addressId', isWorkingNow=$isWorkingNow, period='$period', label=$label, city='$city', comment='$comment', street='$street', house='$house', housing='$housing', porch='$porch', lat=$lat, lon=$lon)"
    }


    /**
     * Requires the exact same class, so a subclass instance never equals a ProviderAddress, then
     * checks each of the thirteen fields in turn.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProviderAddress

        if (providerId != other.providerId) return false
        if (addressId != other.addressId) return false
        if (isWorkingNow != other.isWorkingNow) return false
        if (period != other.period) return false
        if (label != other.label) return false
        if (city != other.city) return false
        if (comment != other.comment) return false
        if (street != other.street) return false
        if (house != other.house) return false
        if (housing != other.housing) return false
        if (porch != other.porch) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false

        return true
    }

    /**
     * Folds the same fields as equals with the multiply-by-31 scheme; a null lat or lon adds 0, so
     * equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = providerId.hashCode()
        result = 31 * result + addressId.hashCode()
        result = 31 * result + isWorkingNow.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + house.hashCode()
        result = 31 * result + housing.hashCode()
        result = 31 * result + porch.hashCode()
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        return result
    }



}
