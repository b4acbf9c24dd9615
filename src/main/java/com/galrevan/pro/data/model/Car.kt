/*
 * Holds a car's map position, bearing and identification, with one constructor for position-only
 * data and one for full data. Equality and hashing cover position, bearing, number and isFree, but
 * not description or carClass.
 */
package com.galrevan.pro.data.model

/**
 * Car
 *
 * @property lat - широта
 * @property lon - долгота
 * @property bearing - параметр поворота
 * @property number - номер
 * @property carClass - id класса автомобиля
 * @property isFree - признак занятости
 */
class Car() {
    var lat: Double = 0.0
    var lon: Double = 0.0
    var bearing = 0f
    var description = ""
    var number: String = ""
    var carClass: String = ""
    var isFree: Boolean = false

    /**
     * With this constructor, number, carClass and description stay empty and isFree stays false.
     */
    constructor(lat: Double, lon: Double, bearing: Float) : this() {
        this.lat = lat
        this.lon = lon
        this.bearing = bearing
    }

    constructor(
        lat: Double,
        lon: Double,
        bearing: Float,
        number: String,
        carClass: String,
        isFree: Boolean
    ) : this() {
        this.lat = lat
        this.lon = lon
        this.bearing = bearing
        this.number = number
        this.carClass = carClass
        this.isFree = isFree
    }

    override fun toString(): String {
        return "Car(lat=$lat, lon=$lon, bearing=$bearing, number='$number', carClass=$carClass, isFree=$isFree)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Car

        // Doubles are compared exactly, so a copy whose position differs by any fraction of a
        // degree is not equal.
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (bearing != other.bearing) return false
        if (number != other.number) return false
        if (isFree != other.isFree) return false

        return true
    }

    /**
     * The hash uses the same five fields as equals, so two cars that differ only in carClass
     * compare and hash alike.
     */
    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + isFree.hashCode()
        return result
    }

}
