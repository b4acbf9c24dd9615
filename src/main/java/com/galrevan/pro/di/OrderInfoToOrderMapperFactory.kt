/*
 * Builds an OrderInfoToOrderMapper whose AddressItemToAddressMapper dependency comes from the Koin
 * registry of the module given to the constructor.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.data.storage.mappers.order.OrderInfoToOrderMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrderInfoToOrderMapperFactory(private val module: ModuleDefinition) : Function1<ParameterList, OrderInfoToOrderMapper> {
    /**
     * The address mapper is resolved on every invoke, by type, with an empty name and empty
     * parameters. It has to be registered in the same Koin context for this lookup to succeed.
     */
    override fun invoke(it: ParameterList): OrderInfoToOrderMapper = OrderInfoToOrderMapper(module.koinContext.instanceRegistry.resolve<AddressItemToAddressMapper>(
            InstanceRequest("", AddressItemToAddressMapper::class, null, emptyParameterDefinition())))
}
