/*
 * Supplies Koin with a function that builds a TripsPresenter from the Android context and a single
 * dependency resolved by type.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.trips.TripsPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class TripsPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, TripsPresenter> {
    /**
     * A new presenter is built on every call.
     */
    override fun invoke(it: ParameterList): TripsPresenter =
        TripsPresenter(thisModule.androidContext(), thisModule.get())
}
