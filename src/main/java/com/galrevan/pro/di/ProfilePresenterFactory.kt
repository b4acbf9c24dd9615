/*
 * Builds a ProfilePresenter from three dependencies that Koin resolves by constructor parameter
 * type, ignoring any parameters supplied at injection.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.profile.ProfilePresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ProfilePresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, ProfilePresenter> {
    override fun invoke(it: ParameterList): ProfilePresenter {
        return ProfilePresenter(this.module.get(), this.module.get(), this.module.get())
    }
}
