/*
 * Converts tariff group responses, one at a time or as a list, into stored TariffGroup objects.
 */
package com.galrevan.pro.data.storage.mappers.tariff

import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.response.tenant.tariff.TariffGroupListResult
import com.galrevan.pro.data.storage.EntityMapper

class TariffGroupResponseToTariffGroupMapper : EntityMapper<TariffGroupListResult, TariffGroup> {

	override fun responseToCached(item: TariffGroupListResult): TariffGroup {
		return item.run {
			// The numeric group id becomes a string, and a missing name, logo, description or
			// parent id becomes an empty string, so a null parent reads as "".
			TariffGroup(tariffGroupId.toString(), name ?: "", logo ?: "",
					description ?: "", parentId ?: "", )
		}
	}

	override fun responseToCachedList(list: List<TariffGroupListResult>): List<TariffGroup> =
			list.map { responseToCached(it) }
}
