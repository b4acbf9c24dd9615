/*
 * Holds one shop product that Gson reads from JSON and that can be Java-serialized, along with its
 * types, additives and photos, which are attached separately. Fields marked @Transient are skipped
 * by both Gson and Java serialization, so images, typesList, additiveList, sectionId, providerId
 * and photo must be set by code after parsing. The constructors build an empty object, an object
 * with only isFake set, or a fully filled product. getUniqueId, equals, hashCode and toString all
 * read productId, so it has to be assigned before any of them run.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Product : IHasId, Serializable {
    var id: Long = 0

    /**
     * Filled from the JSON key "id". Reading it before a constructor, Gson or the caller assigns
     * it throws UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    lateinit var productId: String
    var name: String = ""
    var description: String = ""

    @SerializedName("badge_id")
    var badgeId: String? = null

    @SerializedName("badge")
    var badge: String? = null

    @Transient
    var images = listOf<String>()

    @SerializedName("type_name")
    var typeName: String? = null

    @SerializedName("type_cost")
    var typeCost: String? = null
    var typeCostDiscount: String? = null

    @SerializedName("type_description")
    var typeDescription: String? = null

    @Transient
    var typesList = listOf<ProductType>()

    @Transient
    var additiveList = listOf<Additive>()

    var options: String? = null
    var price: String? = null
    var count: Int = 0

    @Transient
    var sectionId: String? = null

    @Transient
    var providerId: String? = null
    var isFake: Boolean = false

    @Transient
    var photo: String = ""

    /**
     * Neither this constructor nor the isFake one sets productId, so equals, hashCode, toString
     * and getUniqueId throw on the result until productId is assigned.
     */
    constructor()

    constructor(isFake: Boolean) {
        this.isFake = isFake
    }

    constructor(productId: String, name: String, description: String, badge: String?, typesList: List<ProductType>, additiveList: List<Additive>) {
        this.productId = productId
        this.name = name
        this.description = description
        this.badge = badge
        this.typesList = typesList
        this.additiveList = additiveList
    }

    constructor(productId: String, name: String, description: String, badgeId: String?, badge: String?, images: List<String>, typeName: String?, typeCost: String?, typeCostDiscount: String?, typeDescription: String?, typesList: List<ProductType>, additiveList: List<Additive>, options: String?, price: String?, sectionId: String?, providerId: String?) {
        this.productId = productId
        this.name = name
        this.description = description
        this.badgeId = badgeId
        this.badge = badge
        this.images = images
        this.typeName = typeName
        this.typeCost = typeCost
        this.typeCostDiscount = typeCostDiscount
        this.typeDescription = typeDescription
        this.typesList = typesList
        this.additiveList = additiveList
        this.options = options
        this.price = price
        this.sectionId = sectionId
        this.providerId = providerId
    }

    override fun getUniqueId(): String {
        return productId
    }

    override fun toString(): String {
        return "Product(productId=$productId, name=$name, description=$description, badgeId=$badgeId, badge=$badge, images=$images, typeName=$typeName, typeCost=$typeCost, typeDescription=$typeDescription, typesList=$typesList, additiveList=$additiveList, options=$options, price=$price, count=$count, sectionId=$sectionId, providerId=$providerId)"
    }


    /**
     * Equality covers identity and catalogue fields only. It ignores id, images, typeName,
     * typeCost, typeCostDiscount, options, price, count, isFake and photo, so the same product
     * with count 1 and with count 3 compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Product

        if (productId != other.productId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (badgeId != other.badgeId) return false
        if (badge != other.badge) return false
        if (typeDescription != other.typeDescription) return false
        if (typesList != other.typesList) return false
        if (additiveList != other.additiveList) return false
        if (sectionId != other.sectionId) return false
        if (providerId != other.providerId) return false

        return true
    }

    /**
     * Uses exactly the fields that equals compares, which keeps the two consistent. Nullable
     * fields go through Kotlin's Any?.hashCode(), which gives 0 for null, so a missing badgeId
     * adds 31 * result + 0.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + badgeId.hashCode()
        result = 31 * result + badge.hashCode()
        result = 31 * result + typeDescription.hashCode()
        result = 31 * result + typesList.hashCode()
        result = 31 * result + additiveList.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + providerId.hashCode()
        return result
    }
}
