/*
 * Address point that stores its coordinates as nullable strings beside its address fields and a
 * selection flag.
 */
package com.galrevan.pro.data.model.base

import com.google.android.gms.maps.model.LatLng

open class Point() {

    var isChecked: Boolean = false

    var label: String = ""

    var city: String = ""

    var street: String = ""

    var house: String = ""

    var housing: String = ""

    var porch: String = ""

    var lat: String? = ""

    var lon: String? = ""

    var comment: String = ""

    /**
     * Throws if lat or lon is null or not numeric, so check isAddressEmpty first.
     */
    val location: LatLng
        get() = LatLng(lat!!.toDouble(), lon!!.toDouble())

    fun isAddressEmpty(): Boolean {
        return lat.isNullOrEmpty() || lon.isNullOrEmpty()
    }
}
