/*
 * Builds a stored BonusData from a bonus response, tagging it with the tariff id held on the
 * mapper and turning missing payment fields into empty strings.
 */
package com.galrevan.pro.data.storage.mappers.tariff

import com.galrevan.pro.data.model.tariff.BonusData
import com.galrevan.pro.data.network.response.tenant.tariff.BonusDataResponse
import com.galrevan.pro.data.storage.EntityMapper

class BonusDataResponseToBonusDataMapper : EntityMapper<BonusDataResponse, BonusData> {

	/**
	 * Assign this before each responseToCached call, because reading it while unset throws.
	 */
	lateinit var tariffId: String

	override fun responseToCached(item: BonusDataResponse): BonusData {
		return BonusData(
				tariffId,
				item.paymentMethod ?: "",
				item.maxPaymentType ?: "",
				item.maxPayment ?: "")
	}

	override fun responseToCachedList(list: List<BonusDataResponse>): List<BonusData> {
		TODO("Not yet implemented")
	}

}
