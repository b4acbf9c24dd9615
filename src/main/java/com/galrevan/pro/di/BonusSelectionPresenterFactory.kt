/*
 * Creates a BonusSelectionPresenter by resolving the Android context, the ProfileRepository and
 * the OrderRepository from the held Koin module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class BonusSelectionPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, BonusSelectionPresenter> {

    /**
     * Lookup parameters are unused, so each invocation returns a fresh presenter, and a repository
     * with no definition makes Koin's get fail here.
     */
    override fun invoke(it: ParameterList): BonusSelectionPresenter {
        return BonusSelectionPresenter(
            thisModule.androidContext(),
            thisModule.get<ProfileRepository>(),
            thisModule.get<OrderRepository>()
        )
    }
}
