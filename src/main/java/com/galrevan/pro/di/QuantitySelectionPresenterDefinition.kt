/*
 * Supplies Koin with a function that builds a QuantitySelectionPresenter from two dependencies
 * resolved in the module, without the Android context.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class QuantitySelectionPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, QuantitySelectionPresenter> {
    /**
     * Each invocation constructs a new presenter instance.
     */
    override fun invoke(it: ParameterList): QuantitySelectionPresenter =
        QuantitySelectionPresenter(
            thisModule.get(),
            thisModule.get()
        )
}
