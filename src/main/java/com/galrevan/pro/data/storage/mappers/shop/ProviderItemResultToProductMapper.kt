/*
 * Builds a full Product from a provider's ProviderItemResult, handing its types and additives to
 * the injected TypesItemToTypesMapper and AdditiveItemToAdditiveMapper.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.network.response.shop.ProviderItemResult
import com.galrevan.pro.data.storage.EntityMapper

class ProviderItemResultToProductMapper
    (
    private val additiveMapper: AdditiveItemToAdditiveMapper,
    private val typeMapper: TypesItemToTypesMapper
): EntityMapper<ProviderItemResult,Product> {
    override fun responseToCached(item: ProviderItemResult): Product {
        // The id, name and description must be non-null. In addition, each type needs an id and
        // cost, and each additive needs an id, name and cost, so a single null in any of them
        // throws NullPointerException for the whole product.
        return Product(
            productId = item.id!!,
            name = item.name!!,
            description = item.description!!,
            badge = item.badge,
            typesList = typeMapper.responseToCachedList(item.types),
            additiveList = additiveMapper.responseToCachedList(item.additive)
        )
    }

    override fun responseToCachedList(list: List<ProviderItemResult>): List<Product> {
        TODO("Not yet implemented")
    }
}
