/*
 * Supplies Koin with a function that builds a TripRouteSelectionPresenter from the Android context
 * and three dependencies resolved in the module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.trip_route_selection.TripRouteSelectionPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module definition so that invoke looks up dependencies when the definition is
 * resolved, not when this object is created.
 */
internal class TripRouteSelectionPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, TripRouteSelectionPresenter> {
    override fun invoke(it: ParameterList): TripRouteSelectionPresenter = TripRouteSelectionPresenter(
            thisModule.androidContext(),
            thisModule.get(),
            thisModule.get(),
            thisModule.get()
        )
}
