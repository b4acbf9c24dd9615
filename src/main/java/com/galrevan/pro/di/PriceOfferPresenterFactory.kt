/*
 * Supplies Koin with a PriceOfferPresenter built from two dependencies resolved from the module;
 * it needs no Android context.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.price_offer.PriceOfferPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PriceOfferPresenterFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, PriceOfferPresenter> {
    /**
     * Parameters passed in are ignored.
     */
    override fun invoke(it: ParameterList): PriceOfferPresenter {
        return PriceOfferPresenter(this.module.get(), this.module.get())
    }
}
