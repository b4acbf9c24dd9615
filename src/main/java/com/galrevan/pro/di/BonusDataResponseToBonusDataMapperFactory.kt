/*
 * Creates a new BonusDataResponseToBonusDataMapper on each invoke, with no dependencies and no use
 * of the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tariff.BonusDataResponseToBonusDataMapper
import org.koin.core.parameter.ParameterList

internal object BonusDataResponseToBonusDataMapperFactory : Function1<ParameterList, BonusDataResponseToBonusDataMapper> {
    override fun invoke(it: ParameterList): BonusDataResponseToBonusDataMapper = BonusDataResponseToBonusDataMapper()
}
