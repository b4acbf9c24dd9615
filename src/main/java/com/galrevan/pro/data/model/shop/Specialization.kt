/*
 * Holds a specialization parsed by Gson, with isChecked and sort transient and set by the caller.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId
import com.google.gson.annotations.SerializedName

class Specialization : IHasId {
    var id: Long = 0

    @SerializedName("id")
    var specializationId: String = ""
    var logo: String = ""
    var name: String = ""
    @Transient
    var isChecked: Boolean = false
    @Transient
    var sort: Int = 0
    var isFake = false

    constructor()

    constructor(isFake: Boolean) : this() {
        this.isFake = isFake
    }

    constructor(specializationId: String, logo: String, name: String, isChecked: Boolean) : this() {
        this.specializationId = specializationId
        this.logo = logo
        this.name = name
        this.isChecked = isChecked
    }

    /**
     * Returns specializationId alone; with no equals override, two instances still compare by
     * reference even when their ids match.
     */
    override fun getUniqueId(): String {
        return specializationId
    }

    override fun toString(): String {
        return "Specialization(id=$id, specializationId=$specializationId, logo='$logo', name='$name', isChecked=$isChecked)"
    }


}
