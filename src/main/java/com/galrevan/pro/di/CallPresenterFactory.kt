/*
 * Assembles a CallPresenter from the Android context and three repositories (profile, tenant and
 * order), all resolved from the Koin module passed in at construction.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.dialog.call.CallPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CallPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, CallPresenter> {

    /**
     * Each repository is resolved by its type, so the order here must match CallPresenter's
     * constructor; the ParameterList is never read.
     */
    override fun invoke(it: ParameterList): CallPresenter {
        return CallPresenter(
            thisModule.androidContext(),
            thisModule.get<ProfileRepository>(),
            thisModule.get<TenantRepository>(),
            thisModule.get<OrderRepository>()
        )
    }
}
