/*
 * Creates a new ProviderItemToProviderMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import org.koin.core.parameter.ParameterList

internal object ProviderItemToProviderMapperFactory : Function1<ParameterList, ProviderItemToProviderMapper> {
    override fun invoke(it: ParameterList): ProviderItemToProviderMapper = ProviderItemToProviderMapper()
}
