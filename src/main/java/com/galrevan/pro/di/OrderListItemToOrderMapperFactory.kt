/*
 * Builds an OrderListItemToOrderMapper around an AddressItemToAddressMapper that is pulled from
 * the Koin registry of the module passed in at construction.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.data.storage.mappers.order.OrderListItemToOrderMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrderListItemToOrderMapperFactory(private val module: ModuleDefinition) : Function1<ParameterList, OrderListItemToOrderMapper> {
    /**
     * The lookup runs on each invoke, by type only, with an empty name and empty parameters. The
     * parameter list given to invoke is not forwarded, so the address mapper must already be
     * registered in this Koin context.
     */
    override fun invoke(it: ParameterList): OrderListItemToOrderMapper = OrderListItemToOrderMapper(
            module.koinContext.instanceRegistry.resolve<AddressItemToAddressMapper>(
                    InstanceRequest("", AddressItemToAddressMapper::class, null, emptyParameterDefinition())))
}
