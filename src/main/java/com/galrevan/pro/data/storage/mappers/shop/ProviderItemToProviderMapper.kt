/*
 * Converts server ProviderItem records into Provider models, filling in defaults wherever optional
 * fields are missing. The list method maps each entry in order.
 */
package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.network.response.shop.ProviderItem
import com.galrevan.pro.data.storage.EntityMapper
import com.galrevan.pro.util.CollectionHelper

class ProviderItemToProviderMapper: EntityMapper<ProviderItem,Provider> {
    /**
     * Маппер - приведение провайдеров из ответа сервера к основной модели
     */
    override fun responseToCached(item: ProviderItem): Provider {
        // Missing cooking time, delivery time and cutlery cost become "0", catalogType defaults to
        // "items", imageFormat to "rectangle" and promoBanner to an empty string. The
        // delivery-type list is joined through CollectionHelper.convertListToString, and
        // addressList starts empty.
        return Provider(
            providerId = item.id,
            logo = item.logo.toString(),
            name = item.name.toString(),
            description = item.description.toString(),
            averageCookingTime = item.averageCookingTime ?: "0",
            averageDeliveryTime = item.averageDeliveryTime ?: "0",
            deliveryType = CollectionHelper.convertListToString(item.deliveryType, false),
            cutleryCost = item.cutleryCost ?: "0",
            cutlery = item.addCutlery,
            allowPreOrder = item.allowPreOrder=="1",
            minOrderSum = item.minOrderSum,
            catalogType = item.catalogType ?: "items",
            imageFormat = item.itemsImageFormat ?: "rectangle",
            promoBanner = item.promoImage ?: "",
            addressList = emptyList()
        )
    }

    override fun responseToCachedList(list: List<ProviderItem>): List<Provider> {
        val result = ArrayList<Provider>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
