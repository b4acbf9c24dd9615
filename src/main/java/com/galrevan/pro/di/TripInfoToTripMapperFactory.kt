/*
 * Builds a TripInfoToTripMapper for Koin, injecting a TripPointItemToTripPointMapper looked up in
 * the module's Koin registry.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.trip.TripInfoToTripMapper
import com.galrevan.pro.data.storage.mappers.trip.TripPointItemToTripPointMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class TripInfoToTripMapperFactory(private val module: ModuleDefinition) : Function1<ParameterList, TripInfoToTripMapper> {

    /**
     * The lookup happens on every call, and the cast throws if the registry returns null or
     * another type. TripItemToTripMapperFactory resolves the same point-mapper type.
     */
    override fun invoke(parameters: ParameterList) = TripInfoToTripMapper(
        pointMapper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                TripPointItemToTripPointMapper::class,
                null,
                emptyParameterDefinition()
            )
        ) as TripPointItemToTripPointMapper
    )
}
