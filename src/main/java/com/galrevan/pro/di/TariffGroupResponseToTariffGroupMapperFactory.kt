/*
 * Stateless Koin factory that returns a new TariffGroupResponseToTariffGroupMapper per call. It
 * makes no registry lookups and holds no module reference.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tariff.TariffGroupResponseToTariffGroupMapper

import org.koin.core.parameter.ParameterList

object TariffGroupResponseToTariffGroupMapperFactory :
    Function1<ParameterList, TariffGroupResponseToTariffGroupMapper> {

    override fun invoke(parameters: ParameterList) = TariffGroupResponseToTariffGroupMapper()
}
