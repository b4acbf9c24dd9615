/*
 * Converts provider news items into stored News objects, one per item.
 */
package com.galrevan.pro.data.storage.mappers.tenant

import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.network.response.shop.ProviderNewsItem
import com.galrevan.pro.data.storage.EntityMapper
import java.util.Date

class NewsItemToNewsMapper: EntityMapper<ProviderNewsItem, News> {

	override fun responseToCached(item: ProviderNewsItem): News {
		return item.run {
			// A missing id becomes "0" and a missing activeFrom becomes the current time in
			// milliseconds as text. The fourth field is always empty and the last is always 0.
			News(id ?: "0", activeFrom ?: Date().time.toString(), name ?: "",
					"", logo ?: "", 0)
		}
	}

	override fun responseToCachedList(list: List<ProviderNewsItem>): List<News> =
			list.map { responseToCached(it) }.toMutableList()

}
