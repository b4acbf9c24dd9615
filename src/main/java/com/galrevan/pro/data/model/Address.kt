/*
 * Describes one address point of an order, adding order-specific fields to those inherited from
 * Point, and passes it between Android components as a Parcelable. The secondary constructors fill
 * only a subset of fields: a map location, an empty placeholder with a use type, a use type with a
 * type tag, or a full street address. The rest keep their defaults. writeToParcel and the Parcel
 * constructor must handle exactly the same fields in the same order, and CREATOR rebuilds
 * instances from that stream. Equality and hashing look only at position, orderId and hash.
 */
package com.galrevan.pro.data.model

import android.os.Parcel
import android.os.Parcelable

import com.galrevan.pro.data.model.base.Point
import com.google.android.gms.maps.model.LatLng

class Address() : Point(), Parcelable {
    var id: Long = 0
    var position = 0
    var orderId: Long = 0
    var type // для хранения дополнительной инфы
            : String = ""
    var hash: String = ""
    var apt: String = ""
    var isGps = false
    var isEmpty = false
    var hasIntercom = false
    var floor: String = ""
    var responsiblePhone: String = ""
    var refinement: String = ""

    var useType: String = ""

    /**
     * Coordinates are kept as decimal strings via Double.toString, so a latitude of 55.75 is
     * stored as "55.75". All other fields keep their defaults.
     */
    constructor(location: LatLng) : this() {
        lat = location.latitude.toString()
        lon = location.longitude.toString()
    }

    constructor(isEmpty: Boolean, useType: String) : this() {
        this.isEmpty = isEmpty
        this.useType = useType
    }

    constructor(isEmpty: Boolean, useType: String, label: String) : this() {
        this.isEmpty = isEmpty
        this.useType = useType
        this.label = label
    }

    constructor(useType: String, type: String) : this() {
        this.useType = useType
        this.type = type
    }

    constructor(
        city: String,
        street: String,
        house: String,
        housing: String,
        porch: String,
        lat: String?,
        lon: String?,
        label: String
    ) : this() {
        this.city = city
        this.street = street
        this.house = house
        this.housing = housing
        this.porch = porch
        this.lat = lat
        this.lon = lon
        this.label = label
    }

    override fun toString(): String {
        return "Address(id=" + id + ", position=" + position + ", orderId=" + orderId + ", label='" + label + '\'' +
                ", city='" + city + '\'' + ", street='" + street + '\'' + ", house='" + house + '\'' +
                ", housing='" + housing + '\'' + ", porch='" + porch + '\'' + ", lat=" + lat + ", lon=" + lon +
                ", comment='" + comment + '\'' + ", type='" + type + '\'' + ", hash='" + hash + '\'' +
                ", apt='" + apt + '\'' + ", isGps=" + isGps + ", isEmpty=" + isEmpty + ", hasIntercom=" + hasIntercom +
                ", floor='" + floor + '\'' + ", useType='" + useType + '\'' + ", responsiblePhone='" + responsiblePhone + '\'' +
                ", refinement='" + refinement + '\'' + ')'
    }


    /**
     * Fields are read in the exact order writeToParcel writes them. Strings fall back to "" when
     * the parcel holds null, except lat and lon, which are assigned as read and may stay null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        position = parcel.readInt()
        orderId = parcel.readLong()
        label = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        street = parcel.readString() ?: ""
        house = parcel.readString() ?: ""
        housing = parcel.readString() ?: ""
        porch = parcel.readString() ?: ""
        lat = parcel.readString()
        lon = parcel.readString()
        comment = parcel.readString() ?: ""
        useType = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        hash = parcel.readString() ?: ""
        apt = parcel.readString() ?: ""
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isGps = parcel.readByte() != 0.toByte()
        isEmpty = parcel.readByte() != 0.toByte()
        hasIntercom = parcel.readByte() != 0.toByte()
        floor = parcel.readString() ?: ""
        responsiblePhone = parcel.readString() ?: ""
        refinement = parcel.readString() ?: ""
    }

    /**
     * To add a field, put it at the same position here and in the Parcel constructor. Otherwise
     * every later read lands on the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(position)
        parcel.writeLong(orderId)
        parcel.writeString(label)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(house)
        parcel.writeString(housing)
        parcel.writeString(porch)
        parcel.writeString(lat)
        parcel.writeString(lon)
        parcel.writeString(comment)
        parcel.writeString(useType)
        parcel.writeString(type)
        parcel.writeString(hash)
        parcel.writeString(apt)
        parcel.writeByte((if (isGps) 1 else 0).toByte())
        parcel.writeByte((if (isEmpty) 1 else 0).toByte())
        parcel.writeByte((if (hasIntercom) 1 else 0).toByte())
        parcel.writeString(floor)
        parcel.writeString(responsiblePhone)
        parcel.writeString(refinement)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two addresses are equal when position, orderId and hash match, even if their street,
     * coordinates or label differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Address

        if (position != other.position) return false
        if (orderId != other.orderId) return false
        return hash == other.hash
    }

    /**
     * This is built from the same three fields as equals, so equal addresses hash alike. For
     * example, position 1 and orderId 5 give 31*1 + 5 = 36, which is then combined as 36*31 +
     * hash.hashCode().
     */
    override fun hashCode(): Int {
        var result = position
        result = 31 * result + orderId.hashCode()
        result = 31 * result + hash.hashCode()
        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * mechanism looks up. It also holds the string tags used with type and with saved-address
     * kinds.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        const val TYPE_FAKE = "FAKE"
        const val TYPE_MAP_FAKE = "SELECT_ON_THE_MAP"
        const val TYPE_AUTOCOMPLETE = "AUTOCOMPLETE"
        const val TYPE_REVERSE = "REVERSE"
        const val TYPE_CURRENT = "CURRENT"
        const val TYPE_HISTORY = "HISTORY"
        const val TYPE_SAVED = "SAVED"
        const val TYPE_ROUTE = "ROUTE"

        const val ADDRESS_TYPE_HOME = "home"
        const val ADDRESS_TYPE_WORK = "work"
        const val ADDRESS_TYPE_USER = "other"

        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        /**
         * The array starts with only null slots, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
