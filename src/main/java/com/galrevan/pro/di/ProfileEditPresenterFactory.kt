/*
 * Creates a ProfileEditPresenter for Koin from the Android context registered with the module and
 * two more dependencies looked up by type.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.profile_edit.ProfileEditPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ProfileEditPresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, ProfileEditPresenter> {
    override fun invoke(it: ParameterList): ProfileEditPresenter {
        return ProfileEditPresenter(this.module.androidContext(), this.module.get(), this.module.get())
    }
}
