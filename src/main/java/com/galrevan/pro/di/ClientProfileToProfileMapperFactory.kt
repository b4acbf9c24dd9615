/*
 * Creates a new ClientProfileToProfileMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.ClientProfileToProfileMapper
import org.koin.core.parameter.ParameterList

internal object ClientProfileToProfileMapperFactory : Function1<ParameterList, ClientProfileToProfileMapper> {
    override fun invoke(it: ParameterList): ClientProfileToProfileMapper = ClientProfileToProfileMapper()
}
