/*
 * Creates a new AddressItemToAddressMapper on each invoke and ignores the Koin parameters it
 * receives.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import org.koin.core.parameter.ParameterList

internal object AddressItemToAddressMapperFactory : Function1<ParameterList, AddressItemToAddressMapper> {
    override fun invoke(it: ParameterList): AddressItemToAddressMapper = AddressItemToAddressMapper()
}
