/*
 * Builds a ReferralPresenter for the dependency container. It takes the Android context from the
 * owning module, then resolves a ProfileRepository, a TenantRepository and a
 * ReferralItemToReferralMapper from that module's instance registry. Each dependency is looked up
 * by its class alone.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import com.galrevan.pro.ui.other.referral.ReferralPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The only state kept is the module given at construction. Being a Function1 lets an instance be
 * used wherever a function from ParameterList to the presenter is expected.
 */
internal class ReferralPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ReferralPresenter> {

    /**
     * The ParameterList is never read, so arguments given at lookup do not reach the presenter.
     * Each call constructs a new presenter.
     */
    override fun invoke(it: ParameterList): ReferralPresenter {
        // The arguments are positional, so their order must match the presenter constructor. Each
        // "as" cast throws ClassCastException if the registry hands back another type.
        return com.galrevan.pro.ui.other.referral.ReferralPresenter(
                thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(
                    InstanceRequest(
                    "",
                      clazz = ProfileRepository::class,
                      parameters = emptyParameterDefinition()
                  )
                ) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                    InstanceRequest(
                    "",
                      clazz = TenantRepository::class,
                      parameters = emptyParameterDefinition()
                  )
                ) as TenantRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                    InstanceRequest(
                    "",
                      clazz = ReferralItemToReferralMapper::class,
                      parameters = emptyParameterDefinition()
                  )
                ) as ReferralItemToReferralMapper)
    }
}
