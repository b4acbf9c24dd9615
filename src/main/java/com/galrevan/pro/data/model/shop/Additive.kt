/*
 * Describes an add-on for a product, with its id, name and cost kept as strings. Gson maps the
 * JSON key "id" to additiveId. The fields marked @Transient are left out of Gson's serialized
 * form, so code has to set them after parsing.
 */
package com.galrevan.pro.data.model.shop

import com.google.gson.annotations.SerializedName

class Additive() {
    var id: Long = 0
    @SerializedName("id")
    var additiveId = ""
    var name = ""
    var cost = ""
    @Transient
    var sectionId: String? = null
    @Transient
    var productId: String? = null
    @Transient
    var typeId: String? = null
    @Transient
    var sort: Int = 0

    constructor(additiveId: String, name: String, cost: String) : this() {
        this.additiveId = additiveId
        this.name = name
        this.cost = cost
    }

    /**
     * Compares additiveId, name, cost, productId and sort. It ignores id, sectionId and typeId, so
     * two add-ons that differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Additive

        if (additiveId != other.additiveId) return false
        if (name != other.name) return false
        if (cost != other.cost) return false
        if (productId != other.productId) return false
        if (sort != other.sort) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, so equal add-ons always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = additiveId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + sort
        return result
    }

    override fun toString(): String {
        return "Additive(id=$id, additiveId='$additiveId', name='$name', cost='$cost', sectionId=$sectionId, productId=$productId, typeId=$typeId, sort=$sort)"
    }


}
