/*
 * Constructs a CarFilterPresenter by resolving the Android context, the profile and tenant
 * repositories and an AccessibleCarToCarModelMapper from the supplied Koin module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.AccessibleCarToCarModelMapper
import com.galrevan.pro.ui.dialog.carfilter.CarFilterPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * As a Function1 from ParameterList to presenter, an instance can serve wherever a Koin definition
 * lambda is expected.
 */
internal class CarFilterPresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, CarFilterPresenter> {

    /**
     * The mapper is resolved by type, like the repositories, and the lookup parameters are
     * ignored.
     */
    override fun invoke(it: ParameterList): CarFilterPresenter {
        return CarFilterPresenter(
            thisModule.androidContext(),
            thisModule.get<ProfileRepository>(),
            thisModule.get<TenantRepository>(),
            thisModule.get<AccessibleCarToCarModelMapper>()
        )
    }
}
