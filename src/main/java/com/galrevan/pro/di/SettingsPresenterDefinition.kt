/*
 * Supplies Koin with a function that builds a SettingsPresenter from the Android context followed
 * by six dependencies looked up in the module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.other.settings.SettingsPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SettingsPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, SettingsPresenter> {
    /**
     * The arguments must follow the constructor's order, since each get() infers its type from the
     * parameter it fills.
     */
    override fun invoke(it: ParameterList): SettingsPresenter = SettingsPresenter(
        thisModule.androidContext(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get()
    )
}
