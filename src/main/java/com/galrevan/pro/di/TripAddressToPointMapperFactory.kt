/*
 * Koin factory object that returns a fresh TripAddressToPointMapper per call. It takes no
 * dependencies and ignores its parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.TripAddressToPointMapper

import org.koin.core.parameter.ParameterList

object TripAddressToPointMapperFactory : Function1<ParameterList, TripAddressToPointMapper> {

    override fun invoke(parameters: ParameterList) = TripAddressToPointMapper()
}
