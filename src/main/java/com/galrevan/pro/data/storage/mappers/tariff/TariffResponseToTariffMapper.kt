/*
 * Maps tariff responses into stored Tariff objects, filling defaults for missing fields, deriving
 * a type string and attaching nested bonus and quantity data. responseToCached builds the base
 * Tariff, then sets the extra properties on it. Bonus data goes through an injected
 * BonusDataResponseToBonusDataMapper whose tariffId is set for each tariff just before mapping, so
 * the same mapper instance keeps the last tariff's id afterwards.
 */
package com.galrevan.pro.data.storage.mappers.tariff

import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_CURRENT
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_EXCEPTIONS
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_LINK
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_PRICE_OFFERING
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_QUANTITATIVE
import com.galrevan.pro.data.model.tariff.Tariff.Companion.TARIFF_TYPE_SHOP
import com.galrevan.pro.data.network.response.tenant.tariff.TariffResponse
import com.galrevan.pro.data.storage.EntityMapper
import com.galrevan.pro.util.DateUtils
import timber.log.Timber

class TariffResponseToTariffMapper(private val bonusDataResponseToBonusDataMapper: BonusDataResponseToBonusDataMapper)
    : EntityMapper<TariffResponse, Tariff> {

    override fun responseToCached(item: TariffResponse): Tariff {
        return item.run {
            // Integer flags equal to 1, and forShop equal to the string "1", become true. Missing
            // position and provider ids default to "0" and the address count defaults to
            // "one_required". The pre-order time is passed through DateUtils.hoursToMinutes.
            Tariff(cityId, tariffId, tariffLink ?: "", tariffLinkUrl ?: "", getTariffType(item),
                    tariffName ?: "", logo ?: "", logoThumb ?: "", description ?: "",
                    isBonus == 1, positionId?.toString() ?: "0", tariffGroupId ?: "",
                    DateUtils.hoursToMinutes(minPreOrderTime.toDouble()), providerId ?: "0",
                    forShop == "1", canOfferPrice == 1, addressCount ?: "one_required",
                    deliveryCalculationType ?: "", isPrepaymentRequired == 1).also { tariff ->
                        tariff.carClassId = carClassId ?: 1
                        bonusData?.let { bonus ->
                            bonusDataResponseToBonusDataMapper.also {
                                // This must be set first, because the bonus mapper reads tariffId
                                // when it builds BonusData.
                                it.tariffId = tariff.tariffId
                            }.run {
                                tariff.bonusData = responseToCached(bonus)
                            }
                        }
                        quantitativeInfo?.let {
                            tariff.unitTitle = it.title ?: ""
                            tariff.unitName = it.unitName ?: ""
                            // A price text that is absent or not numeric, such as "abc", yields
                            // 0.0 instead of throwing.
                            tariff.unitPrice = it.unitPrice?.toDoubleOrNull() ?: 0.0
                        }

                    }
        }
    }

    /**
     * The checks run in order and the first match wins, so forShop "1" with a link URL gives shop,
     * not link. The types current and exceptions both map to current, and any other type is logged
     * and treated as current.
     */
    private fun getTariffType(item: TariffResponse): String = when {
        item.forShop == "1" -> TARIFF_TYPE_SHOP
        item.tariffLinkUrl != null -> TARIFF_TYPE_LINK
        item.quantitativeInfo != null -> TARIFF_TYPE_QUANTITATIVE
        item.canOfferPrice == 1 -> TARIFF_TYPE_PRICE_OFFERING
        item.type == TARIFF_TYPE_CURRENT || item.type == TARIFF_TYPE_EXCEPTIONS -> TARIFF_TYPE_CURRENT
        else -> {
            Timber.e("Unknown tariff type! :${item}")
            TARIFF_TYPE_CURRENT
        }

    }

    override fun responseToCachedList(list: List<TariffResponse>): List<Tariff> =
            list.map { responseToCached(it) }
}
