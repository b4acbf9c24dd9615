/*
 * Builds a GeoRepositoryImpl for Koin by pulling its ClientGeoApi and Context out of the module's
 * Koin registry each time it is invoked.
 */
package com.galrevan.pro.di

import android.content.Context

import com.galrevan.pro.data.network.interfaces.ClientGeoApi
import com.galrevan.pro.data.repository.geo.GeoRepositoryImpl

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GeoRepositoryImplFactory(private val module: ModuleDefinition) : Function1<ParameterList, GeoRepositoryImpl> {
    /**
     * Both dependencies are looked up on every call, ClientGeoApi first and then Context in
     * argument order, so both must be registered when invoke runs. Each cast throws if the
     * registry returns null or another type, and the parameters argument is never read.
     */
    override fun invoke(parameters: ParameterList) = GeoRepositoryImpl(
        clientGeoApi = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                ClientGeoApi::class,
                null,
                emptyParameterDefinition()
            )
        ) as ClientGeoApi,
        context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                Context::class,
                null,
                emptyParameterDefinition()
            )
        ) as Context
    )
}
