/*
 * Child tariff group with its parent id, group id, name, logo and description. The parentId and
 * description fields default to empty strings, and the rest default to null.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

data class ChildTariffGroup(
    @SerializedName("parent_id")
    val parentId: String = "",

    @SerializedName("tariff_group_id")
    val tariffGroupId: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("description")
    val description: String = ""
){
    /**
     * Lists every property in the same form as the default data class output.
     */
    override fun toString(): String {
        return "ChildTariffGroup(parentId=$parentId, tariffGroupId=$tariffGroupId, name=$name, logo=$logo, description=$description)"
    }
}
