/*
 * Supplies Koin with a function that builds a TripInfoPresenter from the Android context and four
 * further dependencies, each resolved by type.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.trips.info.TripInfoPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class TripInfoPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, TripInfoPresenter> {
    /**
     * Only the first argument is a Context; the rest come from get(), typed by their constructor
     * parameters.
     */
    override fun invoke(it: ParameterList): TripInfoPresenter = TripInfoPresenter(
            thisModule.androidContext(),
            thisModule.get(),
            thisModule.get(),
            thisModule.get(),
            thisModule.get()
        )
}
