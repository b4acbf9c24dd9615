/*
 * Builds a TariffResponseToTariffMapper for Koin, giving it a BonusDataResponseToBonusDataMapper
 * resolved from the module's Koin registry.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tariff.BonusDataResponseToBonusDataMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class TariffResponseToTariffMapperFactory(private val module: ModuleDefinition) : Function1<ParameterList, TariffResponseToTariffMapper> {

    /**
     * The bonus-data mapper is looked up when invoke runs, not when the factory is built, so it
     * must be registered before the first call. A null or wrongly typed result makes the cast
     * throw.
     */
    override fun invoke(parameters: ParameterList): TariffResponseToTariffMapper =
        TariffResponseToTariffMapper(bonusDataResponseToBonusDataMapper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                BonusDataResponseToBonusDataMapper::class,
                null,
                emptyParameterDefinition()
            )
        ) as BonusDataResponseToBonusDataMapper)
}
