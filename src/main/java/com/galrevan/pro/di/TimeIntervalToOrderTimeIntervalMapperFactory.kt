/*
 * Dependency-free Koin factory: each invoke returns a new TimeIntervalToOrderTimeIntervalMapper
 * and never reads the supplied parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper

import org.koin.core.parameter.ParameterList

object TimeIntervalToOrderTimeIntervalMapperFactory : Function1<ParameterList, TimeIntervalToOrderTimeIntervalMapper> {
    override fun invoke(parameters: ParameterList) = TimeIntervalToOrderTimeIntervalMapper()
}
