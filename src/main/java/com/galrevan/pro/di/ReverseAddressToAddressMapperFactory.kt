/*
 * Creates a new ReverseAddressToAddressMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import org.koin.core.parameter.ParameterList

internal object ReverseAddressToAddressMapperFactory : Function1<ParameterList, ReverseAddressToAddressMapper> {
    override fun invoke(it: ParameterList): ReverseAddressToAddressMapper = ReverseAddressToAddressMapper()
}
