/*
 * Holds one priced variant of a product, with its cost kept as text and an optional discounted
 * cost. Gson reads typeId from the JSON key "id".
 */
package com.galrevan.pro.data.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Модель данных для "типа" товара
 */

class ProductType() {
    var id: Long = 0
    @SerializedName("id")
    var typeId: String = ""
    var name: String = ""
    var cost: String = ""
    var costWithDiscount: String? = null
    var description: String = ""
    /**
     * This field is transient, so Gson leaves it out and it must be set by code. It still takes
     * part in equals and hashCode.
     */
    @Transient
    var productId: String? = null
    @Transient
    var sort: Int = 0

    constructor(typeId: String, name: String, cost: String, costWithDiscount: String?, description: String) : this() {
        this.typeId = typeId
        this.name = name
        this.cost = cost
        this.costWithDiscount = costWithDiscount
        this.description = description
    }

    /**
     * Ignores id, sort and costWithDiscount, so two types that differ only in discounted cost
     * compare equal. Product.equals compares typesList, so this method also decides whether two
     * products are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductType

        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (cost != other.cost) return false
        if (description != other.description) return false
        if (productId != other.productId) return false

        return true
    }

    /**
     * A null productId contributes 0 through Kotlin's Any?.hashCode().
     */
    override fun hashCode(): Int {
        var result = typeId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductType(typeId='$typeId', name='$name', cost='$cost', costWithDiscount=$costWithDiscount, description='$description', productId=$productId, sort=$sort)"
    }


}
