/*
 * Holds one supplier with its display, delivery and ordering settings, all stored as strings
 * except allowPreOrder. Addresses are attached through the transient address list, which
 * serializers that honour transient skip. getUniqueId builds the identifier by joining providerId
 * with description.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId

/**
 * Модель данных для "поставщика" товара
 */

class Provider() : IHasId {
    var id: Long = 0

    @Transient
    var sort: Int = 0
    var providerId: String = ""
    var logo: String = ""
    /**
     * The defaults "items" and "rectangle", and allowPreOrder = true, stay in place whenever the
     * no-argument constructor builds the object and the field is not set later.
     */
    var catalogType: String = "items"
    var name: String = ""
    var description: String = ""
    var averageCookingTime: String = ""
    var averageDeliveryTime: String = ""
    var deliveryType: String = ""
    var cutleryCost: String = ""
    var cutlery: String = ""
    var minOrderSum: String = ""
    var allowPreOrder = true
    var imageFormat: String = "rectangle"
    var promoBanner: String = ""

    @Transient
    var address: List<ProviderAddress> = listOf()

    /**
     * The parameter order differs from the field order: allowPreOrder comes before minOrderSum,
     * and catalogType comes after it. Most parameters are String, so swapped arguments still
     * compile, and named arguments avoid this.
     */
    constructor(providerId: String, logo: String, name: String, description: String, averageCookingTime: String, averageDeliveryTime: String, deliveryType: String, cutleryCost: String, cutlery: String, allowPreOrder: Boolean, minOrderSum: String, catalogType: String, imageFormat: String, promoBanner: String, addressList: List<ProviderAddress>) : this() {
        this.providerId = providerId
        this.logo = logo
        this.catalogType = catalogType
        this.name = name
        this.description = description
        this.averageCookingTime = averageCookingTime
        this.averageDeliveryTime = averageDeliveryTime
        this.deliveryType = deliveryType
        this.cutleryCost = cutleryCost
        this.cutlery = cutlery
        this.allowPreOrder = allowPreOrder
        this.minOrderSum = minOrderSum
        this.imageFormat = imageFormat
        this.promoBanner = promoBanner
        this.address = addressList
    }

    /**
     * For example, providerId "12" and description "Grill" give "12Grill", so the same providerId
     * with a different description gives a different id.
     */
    override fun getUniqueId(): String {
        return providerId + description
    }

    override fun toString(): String {
        return "Provider(id=$id, providerId=$providerId, logo=$logo, name=$name, description=$description, averageCookingTime=$averageCookingTime, " +
                " averageDeliveryTime=$averageDeliveryTime, deliveryType=$deliveryType, cutleryCost=$cutleryCost, cutlery=$cutlery, minOrderSum=$minOrderSum, address=$address)"
    }

}
