/*
 * Converts ProductItem records into Product models, copying the product's fields and a single
 * type's name, costs and description. The typesList and additiveList stay empty here, while
 * ProviderItemResultToProductMapper fills them.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.network.response.shop.ProductItem
import com.galrevan.pro.data.storage.EntityMapper

class ProductItemToProductMapper: EntityMapper<ProductItem, Product> {
    override fun responseToCached(item: ProductItem): Product {
        // A null name or description throws NullPointerException. The id is turned into text.
        return Product(
            productId = item.id.toString(),
            name = item.name!!,
            description = item.description!!,
            badgeId = item.badgeId,
            badge = item.badge,
            images = item.images,
            typeName = item.typeName,
            typeCost = item.typeCost,
            typeCostDiscount = item.typeCostDiscount,
            typeDescription = item.typeDescription,
            typesList = emptyList(),
            additiveList = emptyList(),
            null,
            null,
            null,
            providerId = item.providerId
        )
    }

    override fun responseToCachedList(list: List<ProductItem>): List<Product> {
        val result = ArrayList<Product>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
