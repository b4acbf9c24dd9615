package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.network.response.shop.SectionsItem
import com.galrevan.pro.data.storage.EntityMapper

class SectionWithProductResponseToSectionMapper
    (
    private val productMapper: ProductItemToProductMapper
): EntityMapper<SectionsItem,Section> {
    override fun responseToCached(item: SectionsItem): Section {
        // Products go through ProductItemToProductMapper, so each product needs a non-null name
        // and description. Sections built here are never checked and get their provider later.
        return Section(
            sectionId = item.id.toString(),
            providerId = "",
            name = item.name.toString(),
            isChecked = false,
            productList = productMapper.responseToCachedList(item.items)
        )
    }

    override fun responseToCachedList(list: List<SectionsItem>): List<Section> {
        val result = ArrayList<Section>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
