/*
 * Holds one tariff's descriptive, pricing and option fields as a mutable model, with string
 * constants in the companion for tariff types and delivery calculation modes. Equality and hashing
 * use only tariffId. deepCopy round-trips the object through Gson JSON, so the result is a new
 * object graph that still equals the source.
 */
package com.galrevan.pro.data.model.tariff

import com.google.gson.Gson

data class Tariff @JvmOverloads constructor(
    var id: Long = 0
) {
    var tariffId: String = ""
    var tariffName: String = ""
    var tariffIcon: String = ""
    var tariffIconMini: String = ""
    /**
     * Reads the companion's TARIFF_TYPE_CURRENT at construction; since those constants are var,
     * reassigning one changes the default for tariffs built afterwards.
     */
    var tariffType = TARIFF_TYPE_CURRENT

    var description = ""
    var addressCount: String = "one_required"
    var cityId: String = ""


    var tariffLink: String = ""
    var tariffLinkUrl: String = ""
    var clientTypes: String = ""
    var clientCompanies: String = ""
    var tariffGroupId: String = ""
    var positionId: String = "0"
    var providerId: String = "0"
    /**
     * Starts as CALCULATION_BY_COST; the companion also defines CALCULATION_BY_ROUTE.
     */
    var deliveryCalcType: String = CALCULATION_BY_COST
    var unitTitle: String = ""
    var unitName: String = ""
    var optionList: List<TariffOption> = emptyList()

    // Used for bonuses
    var bonusData: BonusData? = null
    var carClassId: Int = 0
    var isFix:Boolean = false

    @Transient
    var isSelected: Boolean = false

    var predvPrice: String? = null
    @Transient
    var sort: Int = 0


    var summaryCostNoDiscount: String? = null
    var unitPrice: Double = 0.toDouble()
    var bonus: Boolean = false
    var minPreOrderTime = 0.0

    var forShop: Boolean = false
    var allowOfferPrice: Boolean = false
    var prepaymentRequired: Boolean = false


    /**
     * Used by createFakeInstance with an empty tariffId, so every fake instance equals every other
     * and any tariff whose tariffId is still empty.
     */
    constructor(tariffId: String, tariffType: String) : this() {
        this.tariffId = tariffId
        this.tariffType = tariffType
    }

    /**
     * Maps type to tariffType, name, icon and iconMini to the tariffName and icon fields, and
     * groupId to tariffGroupId; optionList, bonusData, carClassId and the price fields keep their
     * defaults.
     */
    constructor(cityId: String, tariffId: String,
                tariffLink: String, tariffLinkUrl: String,
                type: String,
                name: String, icon: String, iconMini: String,
                description: String, bonus: Boolean,
                positionId: String, groupId: String, minPreOrderTime: Double, providerId: String,
                isForShop: Boolean, canOfferPrice: Boolean, addressCount: String,
                deliveryCalculationType: String, prepaymentRequired: Boolean
    ) : this() {
        this.cityId = cityId
        this.tariffId = tariffId
        this.tariffLink = tariffLink
        this.tariffLinkUrl = tariffLinkUrl
        this.tariffType = type
        this.tariffName = name
        this.tariffIcon = icon
        this.tariffIconMini = iconMini
        this.description = description
        this.addressCount = addressCount
        this.bonus = bonus
        this.positionId = positionId
        this.tariffGroupId = groupId
        this.minPreOrderTime = minPreOrderTime
        this.providerId = providerId
        forShop = isForShop
        allowOfferPrice = canOfferPrice
        this.deliveryCalcType = deliveryCalculationType
        this.prepaymentRequired = prepaymentRequired
    }

    companion object {
        var CALCULATION_BY_ROUTE = "BY_ROUTE"
        var CALCULATION_BY_COST = "BY_ORDER_COST"

        var TARIFF_TYPE_CURRENT = "CURRENT"
        var TARIFF_TYPE_EXCEPTIONS = "EXCEPTIONS"
        var TARIFF_TYPE_FAKE = "TYPE_FAKE"
        var TARIFF_TYPE_SHOP = "TYPE_SHOP"
        var TARIFF_TYPE_LINK = "TYPE_LINK"
        var TARIFF_TYPE_QUANTITATIVE = "TYPE_QUANTITATIVE"
        var TARIFF_TYPE_PRICE_OFFERING = "TYPE_PRICE_OFFERING"

        fun createFakeInstance(): Tariff = Tariff("", TARIFF_TYPE_FAKE)
    }

    fun deepCopy(): Tariff {
        return Gson().fromJson(Gson().toJson(this), Tariff::class.java)
    }

    override fun toString(): String {
        return "Tariff(tariffId=$tariffId, tariffName=$tariffName, isSelected=$isSelected, tariffType=$tariffType)"
    }

    /**
     * Two tariffs with the same tariffId but a different id, type or city count as equal, so sets
     * and list lookups treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Tariff

        if (tariffId != other.tariffId) return false

        return true
    }

    override fun hashCode(): Int {
        return tariffId.hashCode()
    }


}
