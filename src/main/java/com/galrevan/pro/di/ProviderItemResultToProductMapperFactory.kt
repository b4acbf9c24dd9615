/*
 * Assembles a ProviderItemResultToProductMapper from two mappers taken from the owning module's
 * Koin registry. The additive mapper is resolved first and the types mapper second, and both must
 * be registered in that context before invoke runs.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.AdditiveItemToAdditiveMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemResultToProductMapper
import com.galrevan.pro.data.storage.mappers.shop.TypesItemToTypesMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ProviderItemResultToProductMapperFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, ProviderItemResultToProductMapper> {
    override fun invoke(it: ParameterList): ProviderItemResultToProductMapper {
        // Each lookup is by type only, with an empty name and no parameters. The parameter list
        // handed to invoke is not forwarded to either resolution.
        val mapperAdditives = module.koinContext.instanceRegistry.resolve<AdditiveItemToAdditiveMapper>(
            InstanceRequest("", AdditiveItemToAdditiveMapper::class, null, emptyParameterDefinition()))
        val mapperTypes = module.koinContext.instanceRegistry.resolve<TypesItemToTypesMapper>(
            InstanceRequest("", TypesItemToTypesMapper::class, null, emptyParameterDefinition()))
        // Constructor order matters: the additives mapper goes first and the types mapper second,
        // matching how they were resolved above.
        return ProviderItemResultToProductMapper(mapperAdditives, mapperTypes)
    }
}
