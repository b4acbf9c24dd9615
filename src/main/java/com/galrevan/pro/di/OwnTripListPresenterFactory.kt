/*
 * Creates an OwnTripListPresenter from three dependencies resolved from the Koin module by
 * constructor parameter type.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.trips.own_trips.OwnTripListPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class OwnTripListPresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, OwnTripListPresenter> {
    /**
     * The parameter list is never read, so callers cannot pass runtime arguments here.
     */
    override fun invoke(it: ParameterList): OwnTripListPresenter {
        return OwnTripListPresenter(this.module.get(), this.module.get(), this.module.get())
    }
}
