/*
 * Holds a car brand and model with their ids, plus an optional tariff id and a checked flag. The
 * constructors set the brand, model and id fields, and optionally tariffId, leaving id, sort and
 * checked at their defaults.
 */
package com.galrevan.pro.data.model

class CarModel() {
    var id: Long = 0

    @Transient
    var sort = 0
    var brand: String? = null
    var model: String? = null
    var brandId: String? = null
    var modelId: String? = null
    var checked = false
    var tariffId: String? = null

    constructor(brand: String?, model: String?, brandId: String?, modelId: String?) : this() {
        this.brand = brand
        this.model = model
        this.brandId = brandId
        this.modelId = modelId
    }

    constructor(
        brand: String?,
        model: String?,
        brandId: String?,
        modelId: String?,
        tariffId: String?
    ) : this() {
        this.brand = brand
        this.model = model
        this.brandId = brandId
        this.modelId = modelId
        this.tariffId = tariffId
    }

    /**
     * The sort field is left out of this string.
     */
    override fun toString(): String {
        return "CarModel(id=$id, brand=$brand, model=$model, brandId=$brandId, modelId=$modelId, checked=$checked, tariffId=$tariffId)"
    }

}
