/*
 * Builds an AddressProviderSelectionPresenter for Koin, taking the Android context and the
 * ShopRepository from the module definition it was given.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.ui.dialog.address_provider_selection.AddressProviderSelectionPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AddressProviderSelectionPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, AddressProviderSelectionPresenter> {

    /**
     * The parameter list is ignored, each call constructs a new presenter, and the arguments are
     * resolved in constructor order with the context first.
     */
    override fun invoke(it: ParameterList): AddressProviderSelectionPresenter {
        return AddressProviderSelectionPresenter(
            thisModule.androidContext(),
            thisModule.get<ShopRepository>()
        )
    }
}
