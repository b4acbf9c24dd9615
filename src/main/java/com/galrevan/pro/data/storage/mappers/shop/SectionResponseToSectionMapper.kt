package com.galrevan.pro.data.storage.mappers.shop

import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.network.response.shop.SectionsResultItem
import com.galrevan.pro.data.storage.EntityMapper

class SectionResponseToSectionMapper: EntityMapper<SectionsResultItem,Section> {
    override fun responseToCached(item: SectionsResultItem): Section {
        // Every field is optional. A missing id becomes "0", and a missing name or logo becomes an
        // empty string. The provider is set later.
        return Section(
            sectionId = item.id?:"0",
            providerId = "",
            name = item.name?:"",
            logo = item.logo?:""
        )
    }

    override fun responseToCachedList(list: List<SectionsResultItem>): List<Section> {
        val result = ArrayList<Section>()
        for (i in list) {
            result.add(responseToCached(i))
        }
        return result
    }
}
