/*
 * Represents a cart line: a product, its type and section, the chosen add-ons, a quantity and
 * prices held as strings. The first secondary constructor takes the add-ons as the encoded
 * additiveIds string and sets sectionId and tariffId. The second takes an Additive list and leaves
 * sectionId uninitialized and tariffId null. equals and hashCode check sectionId through
 * isSectionInitialized, so items built either way can be compared.
 */
package com.galrevan.pro.data.model.shop

class CartItem() {
    var id: Long = 0

    /**
     * These lateinit fields throw when read before they are assigned, and the no-arg constructor
     * leaves all three unset. equals and hashCode read productId and typeId without a guard, so
     * both must be set before either method is called.
     */
    lateinit var productId: String
    lateinit var sectionId: String
    lateinit var typeId: String

    var productName: String? = null
    var typeName: String? = null

    var additiveIds = ""

    /**
     * Held only in memory. Equality uses additiveIds, not this list.
     */
    @Transient
    var additiveList = listOf<Additive>()

    var quantity = 0
    var price = "0.0"
    var priceWithDiscount: String? = null
    var additiveCost: String = "0.0"
    var providerId: String? = null
    var tariffId: String? = null

    @Transient
    var sort: Int = 0

    /**
     * Defaults to true. Neither this field nor id, productName, priceWithDiscount or additiveCost
     * affects equality.
     */
    var selectedByUser = true

    constructor(
        productId: String,
        sectionId: String,
        typeId: String,
        productName: String?,
        typeName: String?,
        additiveArray: String,
        quantity: Int,
        price: String,
        providerId: String?,
        tariffId: String?
    ) : this() {
        this.productId = productId
        this.sectionId = sectionId
        this.typeId = typeId
        this.productName = productName
        this.typeName = typeName
        this.additiveIds = additiveArray
        this.quantity = quantity
        this.price = price
        this.providerId = providerId
        this.tariffId = tariffId
    }

    constructor(
        productId: String,
        typeId: String,
        productName: String?,
        typeName: String?,
        additiveList: List<Additive>,
        quantity: Int,
        price: String,
        providerId: String?
    ) : this() {
        this.productId = productId
        this.typeId = typeId
        this.productName = productName
        this.typeName = typeName
        this.additiveList = additiveList
        this.quantity = quantity
        this.price = price
        this.providerId = providerId
    }

    fun isSectionInitialized() = this::sectionId.isInitialized

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CartItem

        if (productId != other.productId) return false
        // Both items must agree on whether sectionId is set, and the values are compared only when
        // both are set. For example, an item from the list constructor never equals one from the
        // string constructor, even when every other field matches.
        if (isSectionInitialized() != other.isSectionInitialized() || (isSectionInitialized() && sectionId != other.sectionId)) return false
        if (typeId != other.typeId) return false
        if (typeName != other.typeName) return false
        if (additiveIds != other.additiveIds) return false
        if (quantity != other.quantity) return false
        if (price != other.price) return false
        if (providerId != other.providerId) return false
        if (tariffId != other.tariffId) return false
        if (sort != other.sort) return false

        return true

    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        // An unset sectionId adds 0, which matches how equals treats two unset values.
        result = 31 * result + (if (isSectionInitialized()) sectionId.hashCode() else 0)
        result = 31 * result + typeId.hashCode()
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + additiveIds.hashCode()
        result = 31 * result + quantity
        result = 31 * result + price.hashCode()
        result = 31 * result + (providerId?.hashCode() ?: 0)
        result = 31 * result + (tariffId?.hashCode() ?: 0)
        result = 31 * result + sort
        return result
    }

    override fun toString(): String {
        return "CartItem(productName=$productName, quantity=$quantity, price='$price', priceWithDiscount=$priceWithDiscount, additiveCost='$additiveCost')"
    }


}
