/*
 * Creates a new CarItemToCarMapper on each invoke and ignores the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.CarItemToCarMapper
import org.koin.core.parameter.ParameterList

internal object CarItemToCarMapperFactory : Function1<ParameterList, CarItemToCarMapper> {
    override fun invoke(it: ParameterList): CarItemToCarMapper = CarItemToCarMapper()
}
