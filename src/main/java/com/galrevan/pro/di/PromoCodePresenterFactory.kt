/*
 * Builds a PromoCodePresenter for Koin from the module's Android context and three dependencies,
 * each resolved by the type its constructor position requires.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.promocode.PromoCodePresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PromoCodePresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, PromoCodePresenter> {
    override fun invoke(it: ParameterList): PromoCodePresenter {
        return PromoCodePresenter(this.module.androidContext(), this.module.get(), this.module.get(), this.module.get())
    }
}
