/*
 * Supplies a ClientGeoApi built by ServiceFactory.makeGeoService from the Android Context that the
 * owning module's Koin registry resolves at call time.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.network.ServiceFactory
import com.galrevan.pro.data.network.interfaces.ClientGeoApi
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ClientGeoApiFactory(private val module: ModuleDefinition) : Function1<ParameterList, ClientGeoApi> {
    /**
     * The Context is looked up by type, with an empty name and no parameters, on every invoke. The
     * literal false is passed through unchanged, and the incoming parameter list is ignored.
     */
    override fun invoke(it: ParameterList): ClientGeoApi = ServiceFactory.makeGeoService(false,
            module.koinContext.instanceRegistry.resolve<Context>(
                    InstanceRequest("", Context::class, null, emptyParameterDefinition())))
}
