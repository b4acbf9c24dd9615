/*
 * Builds an AutocompleteViewModel for Koin. The factory holds the module definition it was
 * registered in. Each time it is invoked, it passes the Android context and four instances looked
 * up from that module's Koin context into the view model's constructor.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements Function1 so it can serve as a Koin definition body; the module definition is kept
 * only to reach the Android context and the instance registry.
 */
internal class AutocompleteViewModelFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, AutocompleteViewModel> {
    override fun invoke(it : ParameterList): AutocompleteViewModel {
        // Lookups run on every call, in argument order, and each cast throws ClassCastException if
        // the registry returns an object of another type. The arguments are positional, so their
        // order must follow the constructor.
        return AutocompleteViewModel(thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GeoRepository::class, null, emptyParameterDefinition())) as GeoRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())) as TenantRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ReverseAddressToAddressMapper::class, null, emptyParameterDefinition())) as ReverseAddressToAddressMapper)
    }
}
