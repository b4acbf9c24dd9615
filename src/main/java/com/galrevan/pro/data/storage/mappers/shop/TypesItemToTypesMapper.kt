/*
 * Converts TypesItem records into ProductType models. ProviderItemResultToProductMapper uses the
 * list method to fill a product's types.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.network.response.shop.TypesItem
import com.galrevan.pro.data.storage.EntityMapper

class TypesItemToTypesMapper: EntityMapper<TypesItem,ProductType> {
    override fun responseToCached(item: TypesItem): ProductType {
        // A null id or cost throws NullPointerException. A missing name or description defaults to
        // empty, and costDiscount is copied unchanged.
        return ProductType(
            typeId = item.id!!,
            name = item.name?:"",
            cost = item.cost!!,
            costWithDiscount = item.costDiscount,
            description = item.description?:""
        )
    }

    override fun responseToCachedList(list: List<TypesItem>): List<ProductType> {
        val result = ArrayList<ProductType>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
