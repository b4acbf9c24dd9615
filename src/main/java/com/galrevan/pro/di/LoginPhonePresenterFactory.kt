/*
 * Gives Koin a way to build a LoginPhonePresenter from the Android context plus a
 * ProfileRepository and a LoginRepository taken from the module's instance registry at call time.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.login.LoginRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.login.phone.LoginPhonePresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class LoginPhonePresenterFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, LoginPhonePresenter> {
    override fun invoke(it : ParameterList): LoginPhonePresenter {
        // The Android context must already be registered with Koin before this runs. The two
        // repositories are resolved in the order they appear, and each result is cast to the type
        // the constructor expects.
        return LoginPhonePresenter(thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", LoginRepository::class, null, emptyParameterDefinition())) as LoginRepository)
    }
}
