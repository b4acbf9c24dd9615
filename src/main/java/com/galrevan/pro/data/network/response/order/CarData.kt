/*
 * Gson model of the car assigned to an order, covering its position, heading, speed, rating,
 * driver contact, photos and descriptive text. Every field is nullable with a null default, so a
 * key missing from the JSON leaves that field null. A hand-written toString replaces the one the
 * data class would generate.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class CarData(
    @SerializedName("car_lon")
    val carLon: Double? = null,
    @SerializedName("car_time")
    val carTime: Int? = null,
    @SerializedName("raiting")
    val raiting: Double? = null,
    @SerializedName("driver_fio")
    val driverFio: String? = null,
    @SerializedName("car_lat")
    val carLat: Double? = null,
    @SerializedName("car_additional_field")
    val carAdditionalField: String? = null,
    @SerializedName("degree")
    val degree: Float? = null,
    @SerializedName("driver_phone")
    val driverPhone: String? = null,
    @SerializedName("car_tenant_company_name")
    val carTenantCompanyName: Any? = null,
    @SerializedName("car_photo")
    val carPhoto: String? = null,
    @SerializedName("driver_photo")
    val driverPhoto: String? = null,
    @SerializedName("speed")
    val speed: Float? = null,
    @SerializedName("car_description")
    val carDescription: String? = null
) {

    // Photo URLs are left out of the string form.
    override fun toString(): String {
        // This replaces the generated data-class toString, so a newly added constructor property
        // shows up here only if it is also written in by hand.
        return "CarData(carLon=" + carLon + ", carTime=" + carTime + ", raiting=" + raiting + ", driverFio=" + driverFio +
                ", carLat=" + carLat + ", carAdditionalField=" + carAdditionalField + ", degree=" + degree +
                ", driverPhone=" + driverPhone + ", carTenantCompanyName=" + carTenantCompanyName + ", speed=" + speed +
                ", carDescription=" + carDescription + ")"
    }
}
