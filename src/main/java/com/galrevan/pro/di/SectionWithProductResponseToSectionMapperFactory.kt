/*
 * Supplies Koin with a SectionWithProductResponseToSectionMapper wired to a
 * ProductItemToProductMapper taken from the module's Koin registry.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.ProductItemToProductMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionWithProductResponseToSectionMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class SectionWithProductResponseToSectionMapperFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, SectionWithProductResponseToSectionMapper> {

    /**
     * The product mapper is resolved again on each call and cast to ProductItemToProductMapper.
     * The cast throws if the registry returns null or a different type, and the parameters are
     * ignored.
     */
    override fun invoke(parameters: ParameterList): SectionWithProductResponseToSectionMapper =
        SectionWithProductResponseToSectionMapper(productMapper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                ProductItemToProductMapper::class,
                null,
                emptyParameterDefinition()
            )
        ) as ProductItemToProductMapper)
}
