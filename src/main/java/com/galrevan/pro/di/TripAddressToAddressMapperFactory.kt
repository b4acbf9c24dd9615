/*
 * Koin factory object that builds a new TripAddressToAddressMapper on each invoke and ignores the
 * parameter list.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.TripAddressToAddressMapper

import org.koin.core.parameter.ParameterList

object TripAddressToAddressMapperFactory : Function1<ParameterList, TripAddressToAddressMapper> {
    override fun invoke(parameters: ParameterList) = TripAddressToAddressMapper()
}
