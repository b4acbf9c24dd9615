/*
 * Creates a new AdditiveItemToAdditiveMapper on each invoke and ignores the Koin parameter list it
 * receives.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.AdditiveItemToAdditiveMapper
import org.koin.core.parameter.ParameterList

internal object AdditiveItemToAdditiveMapperFactory : Function1<ParameterList, AdditiveItemToAdditiveMapper> {
    override fun invoke(it: ParameterList): AdditiveItemToAdditiveMapper = AdditiveItemToAdditiveMapper()
}
