/*
 * Koin factory object that returns a new TripPointItemToTripPointMapper on each call; this is the
 * type that TripInfoToTripMapperFactory and TripItemToTripMapperFactory resolve.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.trip.TripPointItemToTripPointMapper

import org.koin.core.parameter.ParameterList

object TripPointItemToTripPointMapperFactory : Function1<ParameterList, TripPointItemToTripPointMapper> {
    override fun invoke(parameters: ParameterList) = TripPointItemToTripPointMapper()
}
