/*
 * Turns additional tariff option responses into stored TariffOption objects, one per item, taking
 * the name, logo and count limit from the nested option when it is present.
 */
package com.galrevan.pro.data.storage.mappers.tariff

import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.network.response.tenant.tariff.AdditionalOptionsItem
import com.galrevan.pro.data.storage.EntityMapper

class TariffOptionToOptionMapper : EntityMapper<AdditionalOptionsItem, TariffOption> {

	/**
	 * Both ids become strings. Without a nested option the item allows at most 1 unit and gets an
	 * empty name and logo, while price, tariff type and tariff id are copied as they are.
	 */
	override fun responseToCached(item: AdditionalOptionsItem) = TariffOption(
					optionIdPrimary = item.id.toString(),
					optionIdSecondary = item.additionalOptionId.toString(),
					price = item.price,
					maxItemCount = item.option?.maxQuantity ?: 1,
					logo = item.option?.logo ?: "",
					0,
					tariffType = item.tariffType,
					name = item.option?.name ?: "",
					tariffId = item.tariffId
	)

	override fun responseToCachedList(list: List<AdditionalOptionsItem>) =
			list.map { responseToCached(it) }
}
