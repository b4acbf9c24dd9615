/*
 * Builds a LoginPresenter for Koin each time it is invoked, passing the Android context and the
 * ProfileRepository and TenantRepository that the module's instance registry resolves.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.login.LoginPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class LoginPresenterFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, LoginPresenter> {
    override fun invoke(it : ParameterList): LoginPresenter {
        // Whether the two repositories are shared with other presenters depends on how they are
        // defined in Koin. This factory just forwards whatever instances the registry returns.
        return LoginPresenter(thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())) as TenantRepository)
    }
}
