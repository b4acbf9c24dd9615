/*
 * Holds a tariff group's id, name, logo, description, parentId and childGroup strings, with
 * constructors for partial setup and a placeholder from defaultInstance.
 */
package com.galrevan.pro.data.model.tariff

class TariffGroup {
    var id: Long = 0
    /**
     * The no-arg constructor leaves groupId unset, so toString, which reads it, throws until
     * groupId is assigned.
     */
    lateinit var groupId: String
    var name: String = ""
    var logo: String = ""
    var description: String = ""
    var parentId: String = ""
    var childGroup: String = ""

    constructor()

    constructor(groupId: String, name: String) : this() {
        this.groupId = groupId
        this.name = name
    }

    constructor(groupId: String, name: String, logo: String, description: String, parentId: String) : this() {
        this.groupId = groupId
        this.name = name
        this.logo = logo
        this.description = description
        this.parentId = parentId
    }

    override fun toString(): String {
        return "TariffGroup(id=$id, groupId='$groupId', name='$name', logo='$logo', description='$description', parentId='$parentId', childGroup='$childGroup')"
    }

    companion object {
        /**
         * Placeholder group with groupId "0" and a name made only of spaces.
         */
        fun defaultInstance() = TariffGroup("0", "      ")
    }
}
