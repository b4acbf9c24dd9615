/*
 * Produces a WarningPresenter that needs only the Android context and the ProfileRepository, both
 * taken from the held Koin module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.dialog.warning.WarningPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WarningPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, WarningPresenter> {

    /**
     * Ignores its ParameterList and builds a new presenter on every call.
     */
    override fun invoke(it: ParameterList): WarningPresenter {
        return WarningPresenter(
            thisModule.androidContext(),
            thisModule.get<ProfileRepository>()
        )
    }
}
