/*
 * Builds a LoginRepositoryImpl for Koin from three dependencies: Context, ClientApi and
 * PreferencesHelper. Each one is looked up in the module's Koin registry when invoke runs, not
 * when the factory is created.
 */
package com.galrevan.pro.di

import android.content.Context

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.login.LoginRepositoryImpl

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class LoginRepositoryImplFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, LoginRepositoryImpl> {
    /**
     * Arguments are evaluated in written order, so Context is resolved first and PreferencesHelper
     * last. An exception from any lookup or cast stops construction, and the incoming parameters
     * are never read.
     */
    override fun invoke(parameters: ParameterList) = LoginRepositoryImpl(
        context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                Context::class,
                null,
                emptyParameterDefinition()
            )
        ) as Context,
        clientApi = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                ClientApi::class,
                null,
                emptyParameterDefinition()
            )
        ) as ClientApi,
        preferencesHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                PreferencesHelper::class,
                null,
                emptyParameterDefinition()
            )
        ) as PreferencesHelper
    )

}
