/*
 * Builds a TripItemToTripMapper for Koin with a TripPointItemToTripPointMapper taken from the
 * module's Koin registry, the same lookup TripInfoToTripMapperFactory makes.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.trip.TripItemToTripMapper
import com.galrevan.pro.data.storage.mappers.trip.TripPointItemToTripPointMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class TripItemToTripMapperFactory(private val module: ModuleDefinition) : Function1<ParameterList, TripItemToTripMapper> {

    /**
     * The point mapper is resolved on each call rather than kept, so it must be registered before
     * invoke runs. The parameters argument is ignored, and a failed cast stops construction.
     */
    override fun invoke(parameters: ParameterList): TripItemToTripMapper = TripItemToTripMapper(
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
