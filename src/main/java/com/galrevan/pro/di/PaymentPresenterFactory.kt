/*
 * Builds a PaymentPresenter for Koin from the module's Android context and five dependencies, each
 * resolved by the type of its constructor slot.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.payment.PaymentPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PaymentPresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, PaymentPresenter> {
    override fun invoke(it: ParameterList): PaymentPresenter {
        // If any inferred type has no Koin definition, its lookup fails and no presenter is built.
        return PaymentPresenter(this.module.androidContext(), this.module.get(), this.module.get(), this.module.get(), this.module.get(), this.module.get())
    }
}
