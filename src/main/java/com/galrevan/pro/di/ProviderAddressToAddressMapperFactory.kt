/*
 * Creates a new ProviderAddressToAddressMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import org.koin.core.parameter.ParameterList

internal object ProviderAddressToAddressMapperFactory : Function1<ParameterList, ProviderAddressToAddressMapper> {
    override fun invoke(it: ParameterList): ProviderAddressToAddressMapper = ProviderAddressToAddressMapper()
}
