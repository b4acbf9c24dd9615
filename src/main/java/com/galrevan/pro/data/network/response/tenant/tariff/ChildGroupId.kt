/*
 * Wraps one ChildTariffGroup, which is read from a JSON key named parentId.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

data class ChildGroupId
    (
        val parentId: ChildTariffGroup? = null
){
}
