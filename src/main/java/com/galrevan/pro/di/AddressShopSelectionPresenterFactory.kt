/*
 * Builds an AddressShopSelectionPresenter from three dependencies resolved out of the supplied
 * Koin module, ignoring any parameters passed at lookup.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AddressShopSelectionPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, AddressShopSelectionPresenter> {

    /**
     * Context is fetched by type with get rather than androidContext, so it comes from the graph's
     * Context definition; the arguments must stay in constructor order.
     */
    override fun invoke(it: ParameterList): AddressShopSelectionPresenter {
        return AddressShopSelectionPresenter(
            thisModule.get<Context>(),
            thisModule.get<ProfileRepository>(),
            thisModule.get<ShopRepository>()
        )
    }
}
