/*
 * Holds a shop section parsed by Gson, where only sectionId, name, logo, id and isFake come from
 * JSON and providerId, productCount, isChecked, productList and sort are transient and set after
 * parsing. Its unique id joins three fields, while equality uses a different set of four.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId
import com.google.gson.annotations.SerializedName

class Section : IHasId {
    var id: Long = 0
    @SerializedName("id")
    var sectionId: String = ""
    @Transient
    var providerId: String? = null
    var name: String = ""
    var logo: String = ""
    @Transient
    var productCount: Int = 0
    @Transient
    var isChecked: Boolean = false
    @Transient
    var productList: List<Product> = emptyList()
    @Transient
    var sort: Int = 0
    var isFake = false

    constructor()

    /**
     * Sets only isFake; every other field keeps its default, such as an empty sectionId and a null
     * providerId.
     */
    constructor(isFake: Boolean) : this() {
        this.isFake = isFake
    }

    constructor(sectionId: String, providerId: String, name: String, logo: String) : this() {
        this.sectionId = sectionId
        this.providerId = providerId
        this.name = name
        this.logo = logo
    }

    constructor(
        sectionId: String,
        providerId: String,
        name: String,
        isChecked: Boolean,
        productList: List<Product>
    ) : this() {
        this.sectionId = sectionId
        this.providerId = providerId
        this.name = name
        this.isChecked = isChecked
        this.productList = productList
    }

    /**
     * Plain concatenation with no separator: sectionId "7", providerId null and logo "a.png" give
     * "7nulla.png", because a null providerId is rendered as the text "null".
     */
    override fun getUniqueId(): String {
        return sectionId + providerId + logo
    }

    /**
     * Compares sectionId, providerId, name and productCount only; isChecked, productList, sort,
     * logo and isFake never affect equality, so toggling isChecked keeps two sections equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Section

        if (sectionId != other.sectionId) return false
        if (providerId != other.providerId) return false
        if (name != other.name) return false
        if (productCount != other.productCount) return false

        return true
    }

    /**
     * Covers the same four fields as equals; a null providerId adds 0, and productCount is added
     * as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + (providerId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + productCount
        return result
    }

    override fun toString(): String {
        return "Section(sectionId='$sectionId', providerId=$providerId, name='$name', productCount=$productCount, isChecked=$isChecked, productList=$productList, sort=$sort)"
    }


}
