/*
 * Builds CartItem models from the CartResponseItem records the server returns. Each item's
 * additives are converted inline through a private helper rather than through a separate mapper.
 * The list method applies the single-item conversion to each entry in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.network.response.order.AdditiveResponse
import com.galrevan.pro.data.network.response.order.CartResponseItem
import com.galrevan.pro.data.storage.EntityMapper

class CartResponseItemToCartItemMapper: EntityMapper<CartResponseItem, CartItem> {
    override fun responseToCached(item: CartResponseItem): CartItem {
        // Only productId and typeId are forced non-null. Price and providerId are turned into text
        // with toString().
        return CartItem(
            productId = item.productId!!,
            typeId = item.typeId!!,
            productName = item.productName,
            typeName = item.typeName,
            additiveList = createAdditiveList(item.additiveArray),
            quantity = item.quantity,
            price = item.typeCost.toString(),
            providerId = item.shopProvider.toString()
        )
    }

    override fun responseToCachedList(list: List<CartResponseItem>): List<CartItem> {
        val result = ArrayList<CartItem>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }

    /**
     * Additives arrive here as AdditiveResponse, so they are built directly, with each cost turned
     * into text. An empty input gives an empty list.
     */
    private fun createAdditiveList(list: List<AdditiveResponse>): List<Additive> {
        val result = ArrayList<Additive>()
        for (i in list) {
            result.add(
                Additive(
                    additiveId = i.id,
                    name = i.name,
                    cost = i.cost.toString()
                )
            )
        }
        return result
    }
}
