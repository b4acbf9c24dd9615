/*
 * Supplies Koin with a factory function that builds an AddressEditPresenter from the module's
 * Android context and two dependencies.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.own_addresses.address_edit.AddressEditPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AddressEditPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, AddressEditPresenter> {
    /**
     * Each get() call takes its type from the constructor parameter it fills.
     */
    override fun invoke(it: ParameterList): AddressEditPresenter =
        AddressEditPresenter(thisModule.androidContext(), thisModule.get(), thisModule.get())
}
