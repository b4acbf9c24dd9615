/*
 * Supplies Koin with a function that builds a TipsConfirmationPresenter from the Android context
 * and one dependency resolved in the module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.tips_confirmation.TipsConfirmationPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class TipsConfirmationPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, TipsConfirmationPresenter> {
    /**
     * androidContext() resolves the Context registered with Koin at startup.
     */
    override fun invoke(it: ParameterList): TipsConfirmationPresenter = TipsConfirmationPresenter(
        thisModule.androidContext(),
        thisModule.get()
    )
}
