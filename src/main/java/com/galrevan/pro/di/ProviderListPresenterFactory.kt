/*
 * Builds a ProviderListPresenter from the module's Android context and six more dependencies
 * resolved by type.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.shop.providers.ProviderListPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ProviderListPresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, ProviderListPresenter> {
    override fun invoke(it: ParameterList): ProviderListPresenter {
        // Each get() takes its type from the constructor slot it fills, so the arguments must
        // follow the constructor's order.
        return ProviderListPresenter(this.module.androidContext(), this.module.get(), this.module.get(), this.module.get(), this.module.get(), this.module.get(), this.module.get())
    }
}
