/*
 * Holds one photo URL linked to a product and a section by their string ids.
 */
package com.galrevan.pro.data.model.shop

class ProductPhoto() {
    var id: Long = 0
    var productId: String? = null
    var sectionId: String? = null
    /**
     * This field is transient, so reflective serializers that honour transient, such as Gson, skip
     * it.
     */
    @Transient
    var sort: Int = 0
    var url: String = ""

    constructor(productId: String, sectionId: String, url: String) : this() {
        this.productId = productId
        this.sectionId = sectionId
        this.url = url
    }

    override fun toString(): String {
        return "ProductPhoto(id=$id, productId=$productId, sectionId=$sectionId, url='$url')"
    }


}
