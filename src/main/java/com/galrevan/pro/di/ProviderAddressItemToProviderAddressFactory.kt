/*
 * Creates a new ProviderAddressItemToProviderAddress on each invoke, with no dependencies and no
 * use of the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import org.koin.core.parameter.ParameterList

internal object ProviderAddressItemToProviderAddressFactory :
    Function1<ParameterList, ProviderAddressItemToProviderAddress> {
    override fun invoke(it: ParameterList): ProviderAddressItemToProviderAddress =
        ProviderAddressItemToProviderAddress()
}
